package com.midenix.peanut.event;

import com.midenix.peanut.model.bean.MessageBean;

/**
 * Posted on the event bus when the user picks an answer to a question message: the message asked,
 * the type of that question, and the answer picked.
 */
public class QAEvent {

    public MessageBean message;
    public String preTypeId;
    public String selectedAnswer;
}
