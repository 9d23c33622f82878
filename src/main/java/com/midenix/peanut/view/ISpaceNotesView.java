package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.UserNotesView;

/** A space's note list: its rows' praise and delete taps, and how a praise went. */
public interface ISpaceNotesView {

    void onClickNotesPraise(UserNotesView note);

    void onClickDelNote(UserNotesView note);

    void onNotesPraiseSuccess();

    void onNotesPraiseFail();
}
