package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TalkUserAnswer;

import java.util.List;

/**
 * The editor's interview questions with a user's answers, in the server's order.
 */
public class GetUserTalkQaResponse extends BaseResponse {

    private List<TalkUserAnswer> content;

    public List<TalkUserAnswer> getContent() {
        return content;
    }

    public void setContent(List<TalkUserAnswer> content) {
        this.content = content;
    }
}
