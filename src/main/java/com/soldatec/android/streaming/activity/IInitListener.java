package com.soldatec.android.streaming.activity;

public interface IInitListener {
    /**
     * These are the states InitializationHandler reports. Unknown and any state without its own
     * case share the same error text in updateError.
     */
    enum InitState_t {
        Unknown,

        Idle,

        /** Initialization state. */
        Starting,
        /** Network is checked in this state */
        CheckingNetwork,
        /** In this state the system time is waited */
        CheckingSystemTime,
        /** Wait for a correct system time given by the DVB */
        CheckingSystemTimeOverDvb,
        /** In this state the DRM gets initialized */
        InitializingDRM,
        /** In this state the system changes to initializing the APK */
        InitializingAPK,
        /** Initialization finished APK DRM ready */
        Initialized,
        RefreshData,

        /** Device without internet. */
        UsingWithoutInternet,
        Exiting
    }
}
