/*
 * Names two kinds of preference store, PROTECTED and PUBLIC; the enum carries no data of its own.
 */
package com.soldatec.android.streaming.data;

public enum PreferenceStoreType {
    PROTECTED,
    PUBLIC
}
