package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserTagView;

import java.util.List;

/**
 * The screen that picks which of the user's tags the profile shows.
 */
public interface ITagsetView {

    /** The user's tags, or null when the user has none yet. */
    void refreshTagList(List<UserTagView> userTagList);

    void onUpdateUserTagSuccess();

    void onUpdateUserTagFail();

    void onUpdateUserTagServerError();
}
