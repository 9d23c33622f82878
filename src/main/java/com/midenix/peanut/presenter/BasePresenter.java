package com.midenix.peanut.presenter;

/**
 * Base of the presenters that route every server answer to their view themselves and leave the
 * rest (an empty answer, a failed request) to Presenter.
 */
public class BasePresenter extends Presenter {
}
