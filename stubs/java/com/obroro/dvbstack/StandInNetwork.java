// Stands in for the set-top box's DVB-C tuner and its stack: a small cable network of its own and the box's stored channels.
package com.obroro.dvbstack;

import android.os.Handler;
import android.os.Looper;

import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbTpInfo;
import com.obroro.dvbstack.data.DvbTunerStatus;
import com.obroro.dvbstack.data.ca.CaEmail;
import com.obroro.dvbstack.data.ca.CaEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The network: three transponders (frequency in 10 kHz steps, symbol rate in kBd, QAM 1..5 = QAM16..QAM256) carrying six
 * services. A transponder locks when the tuned frequency is within 250 kHz of it. The box starts new, with nothing
 * stored; a search reports through the listeners on the main looper, one step per message, and then updates the stored
 * channels. Playing a stored channel makes the CA module and the EPG report on it.
 */
final class StandInNetwork {

    static final StandInNetwork INSTANCE = new StandInNetwork();

    private static final int LOCK_TOLERANCE_10KHZ = 25;
    private static final int ORIGINAL_NETWORK_ID = 1;
    private static final String PROVIDER = "Stand-in Cable";

    /** One transponder of the network with the signal it gives at the box. */
    private static final class Transponder {
        final int freq, sym, cmode, strength, snr, tsId;

        Transponder(int freq, int sym, int cmode, int strength, int snr, int tsId) {
            this.freq = freq;
            this.sym = sym;
            this.cmode = cmode;
            this.strength = strength;
            this.snr = snr;
            this.tsId = tsId;
        }

        DvbTpInfo toTpInfo() {
            return new DvbTpInfo(freq, sym, cmode);
        }
    }

    /** One service carried on a transponder. */
    private static final class Programme {
        final Transponder tp;
        final int serviceId, logicNo, type;
        final String name;
        final boolean scrambled, entitled, locked;

        Programme(Transponder tp, int serviceId, int logicNo, int type, String name, boolean scrambled, boolean entitled,
                  boolean locked) {
            this.tp = tp;
            this.serviceId = serviceId;
            this.logicNo = logicNo;
            this.type = type;
            this.name = name;
            this.scrambled = scrambled;
            this.entitled = entitled;
            this.locked = locked;
        }
    }

    private static final int TYPE_TV = 1;
    private static final int TYPE_RADIO = 2;

    private final Transponder[] transponders = {
            new Transponder(30600, 5360, 5, 82, 34, 1),
            new Transponder(31400, 5360, 5, 75, 31, 2),
            new Transponder(32200, 6875, 3, 68, 28, 3),
    };

    private final Programme[] programmes = {
            new Programme(transponders[0], 101, 1, TYPE_TV, "Stand-in One", false, false, false),
            new Programme(transponders[0], 102, 2, TYPE_TV, "Stand-in Two", false, false, false),
            new Programme(transponders[0], 103, 50, TYPE_RADIO, "Stand-in Radio", false, false, false),
            new Programme(transponders[1], 201, 3, TYPE_TV, "Stand-in Sports", true, true, false),
            new Programme(transponders[1], 202, 4, TYPE_TV, "Stand-in Movies", true, false, false),
            new Programme(transponders[2], 301, 5, TYPE_TV, "Stand-in Kids", false, false, true),
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // box state
    private int mainFreq;
    private final ArrayList<DvbTpInfo> storedTps = new ArrayList<>();
    private final ArrayList<DvbChannelInfo> storedChannels = new ArrayList<>();
    private int nextProgId = 1;
    private int tunedFreq;
    private final String pin = "0000";
    private final ArrayList<CaEmail> mails = new ArrayList<>();
    private int announcedMails;

    // search state
    private boolean searching;
    private int searchGeneration;

    // listeners
    private Search.SearchListener searchListener;
    private ProgManager.ProgManagerEventListener progListener;
    private final ArrayList<Epg.EventUpdateListener> epgListeners = new ArrayList<>();
    private final ArrayList<Ca.CaEventListener> caListeners = new ArrayList<>();

    private StandInNetwork() {
        mails.add(new CaEmail("Welcome", "Your smart card is active."));
    }

    /** The app's process started again: the stack forgets its listeners. A new box has nothing stored or announced. */
    static void restart(boolean newBox) {
        synchronized (INSTANCE) {
            INSTANCE.searching = false;
            INSTANCE.searchGeneration++;
            INSTANCE.searchListener = null;
            INSTANCE.progListener = null;
            INSTANCE.epgListeners.clear();
            INSTANCE.caListeners.clear();
            if (newBox) {
                INSTANCE.storedTps.clear();
                INSTANCE.storedChannels.clear();
                INSTANCE.nextProgId = 1;
                INSTANCE.mainFreq = INSTANCE.tunedFreq = INSTANCE.announcedMails = 0;
            }
        }
    }

    // ---------------------------------------------------------------- search

    synchronized int getMainFreq10khz() {
        return mainFreq;
    }

    /** The main (home) transponder of the NIT search; the stand-in locks by frequency alone. */
    synchronized void setMainFreq(int freq) {
        mainFreq = freq;
    }

    synchronized void setSearchListener(Search.SearchListener listener) {
        searchListener = listener;
    }

    /** NIT search from the main frequency: a lock there lists the whole network; the stored channels are rebuilt. */
    synchronized int autoSearch() {
        if (searching) {
            return -1;
        }
        Transponder home = lock(mainFreq);
        List<Transponder> tps = new ArrayList<>();
        if (home != null) {
            for (Transponder tp : transponders) {
                tps.add(tp);
            }
        }
        startSearch(tps, true, true);
        return 0;
    }

    /** Search of one transponder; what it finds is added to the stored channels. */
    synchronized int manualSearch(DvbTpInfo tpInfo) {
        if (searching || tpInfo == null) {
            return -1;
        }
        List<Transponder> tps = new ArrayList<>();
        Transponder tp = lock(tpInfo.freq);
        if (tp != null) {
            tps.add(tp);
        }
        startSearch(tps, false, false);
        return 0;
    }

    /** Search of every transponder between two frequencies; what it finds is added to the stored channels. */
    synchronized int bandSearch(DvbTpInfo start, DvbTpInfo end) {
        if (searching || start == null || end == null || start.freq > end.freq) {
            return -1;
        }
        List<Transponder> tps = new ArrayList<>();
        for (Transponder tp : transponders) {
            if (tp.freq >= start.freq - LOCK_TOLERANCE_10KHZ && tp.freq <= end.freq + LOCK_TOLERANCE_10KHZ) {
                tps.add(tp);
            }
        }
        startSearch(tps, false, false);
        return 0;
    }

    /** Ends a running search; the listener then hears onSearchStop. */
    synchronized void stopSearch() {
        if (!searching) {
            return;
        }
        searching = false;
        searchGeneration++;
        mainHandler.post(() -> {
            Search.SearchListener l = currentSearchListener();
            if (l != null) {
                l.onSearchStop();
            }
        });
    }

    private void startSearch(List<Transponder> tps, boolean nit, boolean rebuild) {
        searching = true;
        final int generation = ++searchGeneration;
        final ArrayList<Runnable> steps = new ArrayList<>();
        final ArrayList<Programme> found = new ArrayList<>();
        steps.add(() -> {
            Search.SearchListener l = currentSearchListener();
            if (l != null) {
                l.onSearchStart();
            }
        });
        if (nit) {
            steps.add(() -> {
                List<DvbTpInfo> list = new ArrayList<>();
                for (Transponder tp : tps) {
                    list.add(tp.toTpInfo());
                }
                Search.SearchListener l = currentSearchListener();
                if (l != null) {
                    l.onNitSearchDone(list);
                }
            });
        }
        for (Transponder tp : tps) {
            steps.add(() -> {
                synchronized (this) {
                    tunedFreq = tp.freq;
                }
                Search.SearchListener l = currentSearchListener();
                if (l != null) {
                    l.onSearchLock(tp.freq);
                }
                for (Programme p : programmes) {
                    if (p.tp == tp) {
                        found.add(p);
                        l = currentSearchListener();
                        if (l != null) {
                            l.onGetChannel(toChannelInfo(p, 0, 0));
                        }
                    }
                }
            });
        }
        steps.add(() -> {
            List<int[]> changes;
            synchronized (this) {
                searching = false;
                // a NIT search that found nothing keeps what the box had stored
                changes = (rebuild && found.isEmpty()) ? new ArrayList<>() : storeFound(found, rebuild);
            }
            ProgManager.ProgManagerEventListener pl = currentProgListener();
            if (pl != null) {
                boolean added = false;
                for (int[] change : changes) {
                    if (change[0] < 0) {
                        pl.onProgDeleted(change[1]);
                    } else {
                        added = true;
                    }
                }
                if (added) {
                    pl.onProgAdded();
                }
            }
            Search.SearchListener l = currentSearchListener();
            if (l != null) {
                l.onSearchFinish();
            }
        });
        runSteps(steps, 0, generation);
    }

    private void runSteps(List<Runnable> steps, int index, int generation) {
        // Each search step is one main-looper message with no delay, so a search ends as soon as
        // the looper idles, whereas a real tuner spends time locking each transponder.
        mainHandler.post(() -> {
            synchronized (this) {
                if (generation != searchGeneration) {
                    return; // stopped
                }
            }
            steps.get(index).run();
            if (index + 1 < steps.size()) {
                runSteps(steps, index + 1, generation);
            }
        });
    }

    /**
     * Stores what a search found: a rebuild replaces the stored channels, otherwise the found services are added or
     * replace the stored ones. A service keeps its programme id. Returns {+1, progId} per added and {-1, progId} per
     * deleted channel.
     */
    private List<int[]> storeFound(List<Programme> found, boolean rebuild) {
        ArrayList<int[]> changes = new ArrayList<>();
        ArrayList<DvbChannelInfo> channels = new ArrayList<>();
        if (!rebuild) {
            channels.addAll(storedChannels);
        }
        for (Programme p : found) {
            DvbChannelInfo old = findStored(p);
            int progId;
            if (old != null) {
                progId = old.progID;
                channels.remove(old);
            } else {
                progId = nextProgId++;
                changes.add(new int[]{1, progId});
            }
            channels.add(toChannelInfo(p, progId, 0));
        }
        if (rebuild) {
            for (DvbChannelInfo old : storedChannels) {
                if (findById(channels, old.progID) == null) {
                    changes.add(new int[]{-1, old.progID});
                }
            }
        }
        channels.sort((a, b) -> Integer.compare(a.logicNO, b.logicNO));
        // transponders of the stored channels; tpID is 1-based into that list
        storedTps.clear();
        for (DvbChannelInfo c : channels) {
            Transponder tp = transponderOf(c);
            int index = -1;
            for (int i = 0; i < storedTps.size(); i++) {
                if (storedTps.get(i).freq == tp.freq) {
                    index = i;
                }
            }
            if (index < 0) {
                storedTps.add(tp.toTpInfo());
                index = storedTps.size() - 1;
            }
            c.tpID = index + 1;
        }
        storedChannels.clear();
        storedChannels.addAll(channels);
        return changes;
    }

    private DvbChannelInfo findStored(Programme p) {
        for (DvbChannelInfo c : storedChannels) {
            if (c.orgNetId == ORIGINAL_NETWORK_ID && c.tsID == p.tp.tsId && c.serviceID == p.serviceId) {
                return c;
            }
        }
        return null;
    }

    private static DvbChannelInfo findById(List<DvbChannelInfo> channels, int progId) {
        for (DvbChannelInfo c : channels) {
            if (c.progID == progId) {
                return c;
            }
        }
        return null;
    }

    private Transponder transponderOf(DvbChannelInfo c) {
        for (Transponder tp : transponders) {
            if (tp.tsId == c.tsID) {
                return tp;
            }
        }
        return transponders[0];
    }

    private Programme programmeOf(DvbChannelInfo c) {
        for (Programme p : programmes) {
            if (p.tp.tsId == c.tsID && p.serviceId == c.serviceID) {
                return p;
            }
        }
        return null;
    }

    private static DvbChannelInfo toChannelInfo(Programme p, int progId, int tpId) {
        DvbChannelInfo c = new DvbChannelInfo();
        c.progID = progId;
        c.tpID = tpId;
        c.logicNO = p.logicNo;
        c.tsID = p.tp.tsId;
        c.orgNetId = ORIGINAL_NETWORK_ID;
        c.serviceID = p.serviceId;
        c.channelType = p.type;
        c.caFlag = p.scrambled ? 1 : 0;
        c.caSystemID = p.scrambled ? 0x4AE1 : 0;
        c.pmtPid = 0x100 + p.serviceId;
        c.pcrPid = 0x200 + p.serviceId;
        c.videoPid = p.type == TYPE_TV ? 0x200 + p.serviceId : 0x1FFF;
        c.videoType = p.type == TYPE_TV ? 2 : 0;
        c.audioPid = 0x300 + p.serviceId;
        c.audioType = 3;
        c.txtPid = 0x1FFF;
        c.subtitlePid = 0x1FFF;
        c.strChannelName = p.name;
        c.strProviderName = PROVIDER;
        c.eitScheduleFlag = 1;
        c.eitPresentFollowingFlag = 1;
        c.runStatus = 4;
        c.isLocked = p.locked ? 1 : 0;
        c.selectFlag = 1;
        return c;
    }

    private Transponder lock(int freq) {
        for (Transponder tp : transponders) {
            if (Math.abs(tp.freq - freq) <= LOCK_TOLERANCE_10KHZ) {
                return tp;
            }
        }
        return null;
    }

    private synchronized Search.SearchListener currentSearchListener() {
        return searchListener;
    }

    private synchronized ProgManager.ProgManagerEventListener currentProgListener() {
        return progListener;
    }

    // ---------------------------------------------------------------- stored channels

    synchronized void setProgListener(ProgManager.ProgManagerEventListener listener) {
        progListener = listener;
    }

    synchronized int getAllChannelCount() {
        return storedChannels.size();
    }

    synchronized DvbChannelInfo[] getAllChannelData() {
        return storedChannels.toArray(new DvbChannelInfo[0]);
    }

    synchronized DvbTpInfo[] getAllTPInfo() {
        return storedTps.toArray(new DvbTpInfo[0]);
    }

    // ---------------------------------------------------------------- tuner and playback

    synchronized DvbTunerStatus getStatus(int tunerIndex) {
        if (tunerIndex != 0) {
            return null;
        }
        DvbTunerStatus status = new DvbTunerStatus();
        Transponder tp = lock(tunedFreq != 0 ? tunedFreq : mainFreq);
        if (tp != null) {
            // Strength and SNR are fixed per transponder here, whereas a real tuner reports values
            // measured from the received signal.
            status.signalStrength = tp.strength;
            status.signalSnr = tp.snr;
        }
        return status;
    }

    /** Tunes to a stored channel: the CA module reports its state and mail, the EPG reports its schedule. */
    synchronized boolean play(int progId) {
        DvbChannelInfo c = findById(storedChannels, progId);
        if (c == null) {
            return false;
        }
        tunedFreq = transponderOf(c).freq;
        Programme p = programmeOf(c);
        final ArrayList<CaEvent> events = new ArrayList<>();
        if (p != null && p.locked) {
            events.add(new CaEvent(CaEvent.MSG_PIN_PROTECTED, progId));
        } else if (p != null && p.scrambled) {
            events.add(new CaEvent(p.entitled ? CaEvent.MSG_SERVICE_DECRYPTED : CaEvent.MSG_SERVICE_ENCRYPTED, progId));
        }
        while (announcedMails < mails.size()) {
            events.add(new CaEvent(CaEvent.MSG_MAIL, announcedMails++));
        }
        final int onid = c.orgNetId, tsid = c.tsID, sid = c.serviceID;
        mainHandler.post(() -> {
            for (CaEvent e : events) {
                for (Ca.CaEventListener l : caListenersCopy()) {
                    l.onCaEvent(e);
                }
            }
            for (Epg.EventUpdateListener l : epgListenersCopy()) {
                l.onEventUpdate(4, onid, tsid, sid);
            }
        });
        return true;
    }

    // ---------------------------------------------------------------- CA and EPG

    synchronized void addCaListener(Ca.CaEventListener listener) {
        if (listener != null && !caListeners.contains(listener)) {
            caListeners.add(listener);
        }
    }

    synchronized int verifyPin(String candidate) {
        return pin.equals(candidate) ? 0 : -1;
    }

    synchronized CaEmail getMail(int index) {
        return index >= 0 && index < mails.size() ? mails.get(index) : null;
    }

    synchronized void addEpgListener(Epg.EventUpdateListener listener) {
        if (listener != null && !epgListeners.contains(listener)) {
            epgListeners.add(listener);
        }
    }

    private synchronized List<Ca.CaEventListener> caListenersCopy() {
        return new ArrayList<>(caListeners);
    }

    private synchronized List<Epg.EventUpdateListener> epgListenersCopy() {
        return new ArrayList<>(epgListeners);
    }
}
