package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.RecommendNotesView;
import com.midenix.peanut.model.bean.UserView;

import java.util.List;

/**
 * The users recommended to the signed-in user, under the filter the user set, and other users'
 * notes.
 */
public class RecommendResponse extends BaseResponse {

    private List<UserView> recommendUsers;
    private List<RecommendNotesView> recommendNotes;

    public List<UserView> getRecommendUsers() {
        return recommendUsers;
    }

    public void setRecommendUsers(List<UserView> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

    public List<RecommendNotesView> getRecommendNotes() {
        return recommendNotes;
    }

    public void setRecommendNotes(List<RecommendNotesView> recommendNotes) {
        this.recommendNotes = recommendNotes;
    }
}
