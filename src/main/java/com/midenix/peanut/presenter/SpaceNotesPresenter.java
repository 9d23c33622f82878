/*
 * Loads one page of a user's notes, deletes notes and praises them, all through NetworkDataApi
 * with this presenter as the callback. Replies are matched to their request by comparing the url
 * with equals, and each outcome calls a success or failure method on SpaceNotesFragment. Nothing
 * reaches the fragment once it is no longer added.
 */
package com.midenix.peanut.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.bean.UserNotesView;
import com.midenix.peanut.model.request.GetUserNotesListRequest;
import com.midenix.peanut.model.request.NotesPraiseRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetUserNotesListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.fragmentimpl.SpaceNotesFragment;

/**
 * Loads a space's notes a page at a time, deletes the signed-in user's notes and praises another
 * user's, telling SpaceNotesFragment the outcome.
 */
public class SpaceNotesPresenter extends Presenter {

    private final SpaceNotesFragment fragment;

    public SpaceNotesPresenter(SpaceNotesFragment fragment) {
        this.fragment = fragment;
    }

    /** The page (from 1) of size notes of the user userId, pictures width wide. */
    public void getNotesList(int page, int size, int width, int offset, String userId, boolean isOwnSpace) {
        GetUserNotesListRequest request = new GetUserNotesListRequest();
        request.setPage(page);
        request.setSize(size);
        request.setWidth(width);
        request.setLookUserId(userId);
        NetworkDataApi.getUserNotesList(request, GetUserNotesListResponse.class, this);
    }

    public void delUserNotes(String notesId) {
        NetworkDataApi.delUserNotes(notesId, this);
    }

    /** Praises the note of the user userId (whose nickname and icon the space shows). */
    public void notesPraise(String userId, String nickName, String userIcon, UserNotesView note) {
        NotesPraiseRequest request = new NotesPraiseRequest();
        request.setByPraiseUserId(userId);
        request.setNotesId(note.getNotesId());
        NetworkDataApi.notePraise(request, CommonResponse.class, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Replies that arrive after the fragment is detached are dropped here, and the base
        // handler is not called on this path.
        if (!fragment.isAdded()) {
            return true;
        }
        // A null reply counts as a failure for every url.
        boolean ok = response != null && response.isSuccessful();
        if (NetworkDataApi.URL_USER_NOTES_LIST.equals(url)) {
            if (!ok) {
                fragment.onGetNotesListServerError();
            } else if (((GetUserNotesListResponse) response).getUserNotesViewList() == null) {
                fragment.onNotesListNull();
            } else {
                fragment.refreshListView(((GetUserNotesListResponse) response).getUserNotesViewList());
            }
        } else if (NetworkDataApi.URL_DEL_USER_NOTES.equals(url)) {
            if (ok) {
                fragment.onDelNoteSuccess();
            } else {
                fragment.onDelNoteFail();
            }
        } else if (NetworkDataApi.URL_NOTE_PRAISE.equals(url)) {
            if (ok) {
                fragment.onNotesPraiseSuccess();
            } else {
                fragment.onNotesPraiseFail();
            }
        }
        // The base handler's result becomes this method's result, unlike the early return above,
        // which always returns true.
        return super.onSuccess(url, response);
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        // As in onSuccess, a detached fragment gets no callback, but here the base handler still
        // runs.
        if (fragment.isAdded()) {
            if (NetworkDataApi.URL_USER_NOTES_LIST.equals(url)) {
                // A network failure for the list is reported with the same server-error callback
                // as a refused reply.
                fragment.onGetNotesListServerError();
            } else if (NetworkDataApi.URL_DEL_USER_NOTES.equals(url)) {
                fragment.onDelNoteFail();
            } else if (NetworkDataApi.URL_NOTE_PRAISE.equals(url)) {
                fragment.onNotesPraiseFail();
            }
        }
        return super.onFailure(url, e);
    }
}
