package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TalkUserAnswer;

/**
 * The answer to a question of the editor's interview as the server keeps it.
 */
public class AnswerTalkQaResponse extends BaseResponse {

    private TalkUserAnswer content;

    public TalkUserAnswer getContent() {
        return content;
    }

    public void setContent(TalkUserAnswer content) {
        this.content = content;
    }
}
