/*
 * Carries one outgoing message: its client-side number, its text, an optional note id and the
 * receiver's id, each held as given.
 */
package com.midenix.peanut.model.request;

/**
 * A chat message to one user; clientMsgId lets the sender match the answer to its message.
 */
public class SendMsgRequest {

    /**
     * clientMsgId reads 0 unless set. A sender that never sets it sends 0 with every message, and
     * the answers then cannot be told apart.
     */
    private int clientMsgId;
    private String message;
    private String noteId;
    private String receiveId;

    public int getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(int clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }
}
