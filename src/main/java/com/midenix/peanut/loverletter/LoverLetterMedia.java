/*
 * Serializable media entry of an id and text content; toString labels the id as msgId.
 */
package com.midenix.peanut.loverletter;

import java.io.Serializable;

public class LoverLetterMedia implements Serializable {
    public int id;
    public String content;

    @Override
    public String toString() {
        return "LoverLetterMedia{" +
                "msgId=" + id +
                ", content='" + content + '\'' +
                '}';
    }
}
