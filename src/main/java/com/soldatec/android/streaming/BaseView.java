/*
 * Declares how a view receives its presenter, typed by T.
 */
package com.soldatec.android.streaming;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
