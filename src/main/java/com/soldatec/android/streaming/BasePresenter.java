/*
 * Declares the single start() entry point of a presenter.
 */
package com.soldatec.android.streaming;

public interface BasePresenter {
    void start();
}
