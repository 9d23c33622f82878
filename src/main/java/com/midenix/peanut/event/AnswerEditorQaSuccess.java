package com.midenix.peanut.event;

/**
 * The user answered one of the editor's interview questions.
 */
public class AnswerEditorQaSuccess {
}
