package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TalkUserAnswer;

/**
 * The next of the editor's interview questions the user has not answered; content is null once
 * all are answered.
 */
public class GetUndoneUserTaskResponse extends BaseResponse {

    private TalkUserAnswer content;

    public TalkUserAnswer getContent() {
        return content;
    }

    public void setContent(TalkUserAnswer content) {
        this.content = content;
    }
}
