package com.midenix.peanut.model.bean;

import java.util.ArrayList;

/**
 * The body of a template message of the chat (JSON): its text, and the greetings offered to
 * answer it with.
 */
public class TemplateMsg {

    public String content;
    public ArrayList<TemplateObjItem> obj;
}
