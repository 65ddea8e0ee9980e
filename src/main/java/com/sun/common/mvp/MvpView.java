package com.sun.common.mvp;

/**
 * The view side of a presenter: every screen that holds presenters implements it.
 */
public interface MvpView {
}
