/*
 * Holds one process-wide INSTANCE that, when the "dvbstack" system service is registered, builds
 * ten feature managers once and hands them out through getters. A static list of DvbDiedListener
 * objects is shared by all callers, and callbackFromJni walks it to report the service dying or
 * launching. getConfig and setConfig pass a KeyValueBundle to the dvbstack_jni native library.
 * isServerAlive asks the service manager afresh on each call instead of relying on the managers.
 */
package com.obroro.dvbstack;

import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.obroro.dvbstack.data.KeyValueBundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description: dvb manager
 */
public enum DVB {
    INSTANCE;

    private static final String TAG = "DVB";
    private static final String DVBJ_VERSION = "1.2";
    private static final int DVB_EVENT_SERVER_DIE = 0;
    private static final int DVB_EVENT_SERVER_LAUNCH = 1;

    /**
     * Enum constants are built before the static block below runs, so this list is still null
     * while the DVB() constructor executes.
     */
    private static List<DvbDiedListener> mDvbDiedListenerList;

    private Epg mEpgManager = null;
    private Nvod mNvodManager = null;
    private ProgManager mProgManager = null;
    private Search mSearchManager = null;
    private Tuner mTunerManager = null;
    private Upgrade mUpgradeManager = null;
    private Ca mCaManager = null;
    private PvrRecorder mPvrRecorder = null;
    private PvrManager mPvrManager = null;
    private DvbSetting mDvbSetting = null;

    /**
     * Native; if dvbstack_jni failed to load, calling getConfig or setConfig throws
     * UnsatisfiedLinkError.
     */
    public native KeyValueBundle getConfig(String[] key);

    public native boolean setConfig(KeyValueBundle value);

    /**
     * server die listener
     */
    public interface DvbDiedListener {
        void onDvbDied();

        void onDvbLaunched();
    }

    static {
        try {
            System.loadLibrary("dvbstack_jni");
        } catch (UnsatisfiedLinkError e) { // a host (Robolectric) has no native stack: the stand-in managers run
            Log.w(TAG, "dvbstack_jni not loaded: " + e.getMessage());
        }
        mDvbDiedListenerList = new CopyOnWriteArrayList<>();
    }

    DVB() {
        myLog("DVB initalized. DVBJ_VERSION: " + DVBJ_VERSION);
        // A null binder means no "dvbstack" service is registered; init() is then skipped and
        // every manager getter returns null for the life of the process, because an enum
        // constructor runs only once.
        boolean active = (null != ServiceManager
                .getService("dvbstack"));
        if (!active && !"robolectric".equals(android.os.Build.FINGERPRINT)) { // on a host: stand-in managers
            myLog("binder is null");
            return;
        }
        init();
    }

    private void init() {
        myLog("init");

        mEpgManager = new Epg();
        mNvodManager = new Nvod();
        mProgManager = new ProgManager();
        mSearchManager = new Search();
        mTunerManager = new Tuner();
        mUpgradeManager = new Upgrade();
        mCaManager = new Ca();
        mPvrRecorder = new PvrRecorder();
        mPvrManager = new PvrManager();
        mDvbSetting = new DvbSetting();
    }

    /**
     * callback from jni to dvbserver died restart
     */
    private static void callbackFromJni(int event, int param1, int param2) {
        // Event 0 calls onDvbDied and event 1 calls onDvbLaunched on every listener; any other
        // event is only logged, and param1 and param2 are never passed on.
        Log.i(TAG, "DVB binderDied event = " + event + " param1 = " + param1 + " param2 = " + param2);

        if (mDvbDiedListenerList != null && mDvbDiedListenerList.size() > 0) {
            // A CopyOnWriteArrayList iterates over a snapshot, so a callback that adds or removes
            // listeners does not change who is notified in this pass.
            for (DvbDiedListener listener : mDvbDiedListenerList) {
                if (event == DVB_EVENT_SERVER_DIE) {
                    Log.i(TAG, "DVB_EVENT_SERVER_DIE");
                    listener.onDvbDied();
                } else if (event == DVB_EVENT_SERVER_LAUNCH) {
                    Log.i(TAG, "DVB_EVENT_SERVER_LAUNCH");
                    listener.onDvbLaunched();
                }
            }
        }
    }

    /**
     * Null is ignored; the same listener added twice is kept twice and then notified twice per
     * event.
     */
    public synchronized void addOnDvbDiedListener(DvbDiedListener dvbDiedListener) {
        if (dvbDiedListener != null) {
            mDvbDiedListenerList.add(dvbDiedListener);
        }
    }

    /**
     * Removes only the first matching entry, so a listener added twice needs two calls.
     */
    public void removeOnDvbDiedListener(DvbDiedListener dvbDiedListener) {
        if (mDvbDiedListenerList != null && mDvbDiedListenerList.size() > 0) {
            mDvbDiedListenerList.remove(dvbDiedListener);
        }
    }

    public Epg getEpgManager() {
        return mEpgManager;
    }

    public Nvod getNvodManager() {
        return mNvodManager;
    }

    public ProgManager getProgManager() {
        return mProgManager;
    }

    public Search getSearchManager() {
        return mSearchManager;
    }

    public Tuner getTunerManager() {
        return mTunerManager;
    }

    public Upgrade getUpgradeManager() {
        return mUpgradeManager;
    }

    public Ca getCaManager() {
        return mCaManager;
    }

    public PvrRecorder getPvrRecorder() {
        return mPvrRecorder;
    }

    public PvrManager getPvrManager() {
        return mPvrManager;
    }

    public DvbSetting getDvbSetting() {
        return mDvbSetting;
    }

    public boolean isServerAlive() {
      // checkService does not wait for the service to appear, and pingBinder returns false once
      // the remote process has died, so the answer holds only for the moment of the call.
      IBinder iBinder  =  ServiceManager.checkService("dvbstack");
        if (iBinder != null ){
            return   iBinder.pingBinder();
        }else{
            return false;
        }
    }

    private void myLog(String logContent) {
        Log.i(TAG, logContent);
    }
}
