package com.soldatec.android.streaming.activity;

public interface IFullScreenFragment {
    /**
     * Parameters are untyped varargs. Each implementation sets their count, order and types.
     */
    void initData(Object... parameters);

    boolean onBackPressed();
}
