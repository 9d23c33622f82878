/*
 * Holds two String ids, the note's owner and the note, passed through the accessors as given.
 */
package com.midenix.peanut.model.request;

/**
 * Praises the note notesId of byPraiseUserId.
 */
public class NotesPraiseRequest {

    /**
     * Both ids are null until set.
     */
    private String byPraiseUserId;
    private String notesId;

    public String getByPraiseUserId() {
        return byPraiseUserId;
    }

    public void setByPraiseUserId(String byPraiseUserId) {
        this.byPraiseUserId = byPraiseUserId;
    }

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }
}
