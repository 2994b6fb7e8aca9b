/*
 * Steps of the connection test, in the order the testing thread walks them, ending with
 * TestComplete.
 */
package com.soldatec.android.streaming.dialog;

public enum TestingState {
    CheckingNetwork,
    CheckingSystemTime,
    CheckingCableviewConnection,
    CheckingCableviewPingTime,
    CheckingTmsPortConnection,
    CheckingTmsPingTime,
    TestComplete
}
