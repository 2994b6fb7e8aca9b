/*
 * Bridges the DVB stack to the app's data store and notification center through a lazily created
 * singleton. The constructor fetches the stack's managers and registers listeners. Program add,
 * modify and delete callbacks rebuild the service list through updateDvbServices and fire
 * DvbServicesRefreshed. EPG updates release services waiting in pendingEpgServiceId, CA events are
 * mapped to notifications in onCaEvent, and volume-mode notifications toggle the stack's global
 * volume switch. updateDvbServices turns the tuner's channel and transponder tables into Service
 * records and copies each rebuilt channel url onto the matching DVB-C service in the DataStore.
 * Two nested classes read and write subtitle and audio language info to a Parcel.
 */
package com.soldatec.android.streaming.tuner.obroro;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.VideoView;

import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.Service;
import com.soldatec.android.streaming.data.SystemProperties;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.DvbEpgEventUpdateData;
import com.soldatec.android.streaming.notifications.datatypes.IndependentVolumeEnabledModifiedData;
import com.soldatec.android.streaming.notifications.datatypes.NewMessageFromCasData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;
import com.obroro.dvbstack.Ca;
import com.obroro.dvbstack.DVB;
import com.obroro.dvbstack.DvbPlayer;
import com.obroro.dvbstack.DvbSetting;
import com.obroro.dvbstack.Epg;
import com.obroro.dvbstack.ProgManager;
import com.obroro.dvbstack.PvrRecorder;
import com.obroro.dvbstack.Search;
import com.obroro.dvbstack.Tuner;
import com.obroro.dvbstack.data.DvbChannelInfo;
import com.obroro.dvbstack.data.DvbDataBase;
import com.obroro.dvbstack.data.DvbTpInfo;
import com.obroro.dvbstack.data.ca.CaEvent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts both as a notification-center listener, keeping its callbacks in retainer, and as the CA
 * manager's event listener, which the constructor registers when the CA manager exists.
 */
public final class TunerUM implements INotificationListener, Ca.CaEventListener
{
    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    @Override
    public NotificationCallbackRetainer getRetainer() {
        return retainer;
    }

    /**
     * Holds the single instance that getInst creates on first use; the field is public, so getInst
     * only guarantees one instance if no other code assigns it.
     */
    public static volatile TunerUM inst = null;

    /**
     * Synchronized on the class, so concurrent first calls still run the constructor and its
     * listener registrations only once.
     */
    public static synchronized TunerUM getInst()
    {
        if(inst == null) {
            inst = new TunerUM();
        }
        return inst;
    }

    /**
     * Removes this object from every notification type it may have been added to, including the
     * IndependentVolumeEnabledModified listener added in the constructor.
     */
    @Override
    public void finalize() throws Throwable {
        NotificationType.removeListenerFromAllTypes(this);
        super.finalize();
    }

    /**
     * Static, so it is fetched from DVB.INSTANCE when the class is initialised, before any
     * instance exists; the constructor uses it to check and set the main scan frequency.
     */
    public final static Search searchManager = DVB.INSTANCE.getSearchManager();

    public DvbPlayer dvbPlayer = null;
    public final ProgManager progManager;
    public final DvbSetting dvbSetting;
    public final Tuner tuner;
    public final Epg epgManager;
    final private ArrayList<Integer> selProgs=new ArrayList<>();
    final private ArrayList<Integer> allProgs=new ArrayList<>();
    /**
     * Refilled by updateDvbServices with the service id of each channel whose transponder was
     * found, in channel order; cleared at the start of every rebuild.
     */
    public final ArrayList<Integer> servicesId=new ArrayList<>();
    public final Ca ca;
    public final PvrRecorder mPvrRecorder;
    /**
     * Program id of the recording that stopRecordRunnable stops; -1 means none, and a successful
     * stop resets it to -1.
     */
    public int progIdToRecord;

    public boolean independentVolumeEnabled;
    /**
     * Service ids waiting for an EPG update; when a matching update arrives, one entry is removed
     * and DvbEpgEventUpdate is fired with that id.
     */
    public final ArrayList<Integer> pendingEpgServiceId = new ArrayList<>();
    public final Handler handler;
    /**
     * Incremented by each program listener callback only to number its log lines.
     */
    public int msgCount;
    public final Runnable stopRecordRunnable;
    public boolean mutedBeforeTuneChannelForData;

    public TunerUM()
    {
        progManager = DVB.INSTANCE.getProgManager();
        dvbSetting = DVB.INSTANCE.getDvbSetting();
        tuner = DVB.INSTANCE.getTunerManager();
        epgManager = DVB.INSTANCE.getEpgManager();
        ca = DVB.INSTANCE.getCaManager();
        mPvrRecorder =DVB.INSTANCE.getPvrRecorder();
        progIdToRecord = -1;
        DVB.INSTANCE.getPvrManager();
        independentVolumeEnabled = false;
        handler = new Handler();
        new Handler();
        new ArrayList<>();
        msgCount = 0;

        // retries stopping the recording every 100 ms until the recorder accepts it
        stopRecordRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                Log.d("TunerUM", "pvr stopRecordRunnable");
                // A return of 0 counts as success; any other value reposts this same runnable 100
                // ms later, so it keeps retrying with no limit until stop returns 0.
                if (mPvrRecorder.stop(progIdToRecord) == 0)
                {
                    progIdToRecord = -1;
                }
                else
                {
                    Log.d("TunerUM", "pvr stopRecordRunnable failed");
                    handler.postDelayed(stopRecordRunnable, 100L);
                }
            }
        };

        // player status probe through the hidden VideoView.getParameter method
        new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    if (VideoView.class.getMethod("getParameter", int.class) == null) {
                        Log.e("TunerUM", "Error invoking method 'getParameter'");
                    } else {
                        Log.e("TunerUM", "videoview null");
                    }
                } catch (NoSuchMethodException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                Log.e("TunerUM", "Error while calling getParameter(KEY_PARAMETER_GET_PLAYER_STATUS)");
            }
        };
        mutedBeforeTuneChannelForData = false;

        // When the stack has no CA manager, no CA events are delivered, and onCaEvent never runs
        // from this registration.
        if(ca != null){
            Log.e("TunerUM", "Ca Manager exist");
            ca.addCaEventListener(this);
        }else{
            Log.e("TunerUM", "Ca Manager is null");
        }

        DVB.INSTANCE.addOnDvbDiedListener (new DVB.DvbDiedListener()
        {
            @Override
            public void onDvbDied(){
                Log.d("TunerUM","onDvbDied");
            }
            @Override
            public void onDvbLaunched(){
                Log.d("TunerUM","onDvbLaunched");
            }
        });

        // Every add and modify callback rebuilds the services and notifies listeners. Delete does
        // so only for a real program id.
        progManager.setOnSearchListener(new ProgManager.ProgManagerEventListener()
        {
            @Override
            public void onProgAdded()
            {
                String log = "onProgAdded(" + msgCount++;
                Log.i("TunerUM", "setOnSearchListener: " + log);
                updateDvbServices();
                NotificationCenter.fire(NotificationType.DvbServicesRefreshed, this, null);
            }
            @Override
            public void onProgModify(int progId)
            {
                String log = "onProgModify(" + msgCount++ + ") progId = " + progId;
                Log.i("TunerUM", "setOnSearchListener: " + log);
                Log.i("TunerUM", "setOnSearchListener: onProgModify progId = " + progId);
                // -1 carries no program, so only the rebuild runs.
                if(progId!=-1)
                {
                    Service s = DataStore.getInst().getServiceByUrl("dvb://" + progId);
                    if (s != null)
                    {
                        // clear the url of the affected service
                        Log.i("TunerUM", "found service modified: " + s.serviceName + " serviceId: " + s.serviceId);
                        // The matched service loses its url. The rebuild below gives it one again
                        // only if it is a DVB-C service whose unique id matches a rebuilt channel.
                        s.dvbUrl = "";
                    }
                }
                updateDvbServices();
                NotificationCenter.fire(NotificationType.DvbServicesRefreshed, this, null);
            }
            @Override
            public void onProgDeleted(int progId)
            {
                String log = "onProgDeleted(" + msgCount++ + ") progId = " + progId;
                Log.i("TunerUM", "setOnSearchListener: " + log);
                if(progId!=-1)
                {
                    Service s = DataStore.getInst().getServiceByUrl("dvb://" + progId);
                    if (s != null)
                    {
                        // clear the url of the affected service
                        s.dvbUrl = "";
                    }
                    // Unlike onProgModify, a progId of -1 skips both the rebuild and the
                    // notification.
                    updateDvbServices();
                    NotificationCenter.fire(NotificationType.DvbServicesRefreshed, this, null);
                }
            }
            @Override
            public void onNitVersionModify()
            {
                // NitVersionModify is fired only when NIT monitoring is enabled in the client
                // config; otherwise the change is ignored.
                if(ClientConfigSettings.getInstance().dvbNitMonitoring)
                    NotificationCenter.fire(NotificationType.NitVersionModify, this, null);
            };
        });
        /**
         * register here for epg events,
         * pending services are notified once their epg got updated
         */
        epgManager.addEventUpdateListener(new Epg.EventUpdateListener() {
            @Override
            public void onEventUpdate(int   eventType, int orgNetId, int tsId, int serviceId)
            {
                // Only event type 4 is acted on; every other type is ignored.
                if (4 == eventType) {
                    if (pendingEpgServiceId.contains(serviceId)) {
                        // Looking up the index first makes remove(int) drop the first entry equal
                        // to serviceId; remove(serviceId) alone would treat the id as a position.
                        // If an id is pending twice, one event releases only one entry.
                        pendingEpgServiceId.remove(pendingEpgServiceId.indexOf(serviceId));
                        NotificationCenter.fire(NotificationType.DvbEpgEventUpdate,this, new DvbEpgEventUpdateData(serviceId));
                    }
                }
            }
        });

        Log.i("TunerUM", "searchManager.getMainFreq10khz() = " + searchManager.getMainFreq10khz());
        // The stored settings are rewritten only when the frequency differs from the configured
        // start frequency. A change only in modulation or symbol rate leaves them as they are.
        if (searchManager.getMainFreq10khz()!= ClientConfigSettings.getInstance().dvbScanStartFrequency)
            searchManager.setMainFreq10khz(ClientConfigSettings.getInstance().dvbScanModulation, ClientConfigSettings.getInstance().dvbScanSymbolrate, ClientConfigSettings.getInstance().dvbScanStartFrequency);

        SystemProperties.get("ro.software.version");
        String upoSerialNr=SystemProperties.get("ro.serialno");
        if(upoSerialNr != null && upoSerialNr.startsWith("UPO") && upoSerialNr.length() == 28)
        {
            upoSerialNr.substring(0,16);
            upoSerialNr.substring(16,18);
            upoSerialNr.substring(18,20);
            upoSerialNr.substring(20,22);
            upoSerialNr.substring(22,24);
            upoSerialNr.substring(24,26);
            upoSerialNr.substring(26,28);
        }
        System.getProperty("os.version");
        String name = " ";
        try {
            Process process = Runtime.getRuntime().exec("uname -a");
            InputStream is = process.waitFor() == 0 ? process.getInputStream() : process.getErrorStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
            name = reader.readLine();// read the output from the command
            reader.close();
        }
        catch(Exception e)
        {
            name = "ERROR: " + e.getMessage();
        }
        String[] words = name.split(" ");
        if(!words[0].startsWith("ERROR") && words.length > 10) {
            // build date and platform fields of the 'uname -a' output
            String kernelDate = words[5] + " " + words[6] + " " + words[7];
            String kernelPlatform = words[10];
        }

        // The listener keeps the latest flag in independentVolumeEnabled and pushes the resulting
        // mode to the DVB settings each time the notification fires.
        NotificationCenter.addListenerWithData(NotificationType.IndependentVolumeEnabledModified, IndependentVolumeEnabledModifiedData.class, this, d->{
            independentVolumeEnabled = ((IndependentVolumeEnabledModifiedData) d).independentVolumeEnabled;
            // The global volume switch is turned off only when both the config option and the
            // received flag are true; in every other case it is turned on. NoSuchMethodError is
            // caught so a stack without the method only logs.
            if(ClientConfigSettings.getInstance().independentVolumeByService && independentVolumeEnabled)
            {
                try {
                    dvbSetting.setGlobalVolumeSwitch(false);
                    LogHelper.d("independentVolumeEnabled", "setGlobalVolumeSwitch -> false");
                } catch (java.lang.NoSuchMethodError e) {
                    Log.e("TunerUM", "setGlobalVolumeSwitch not implemented on this platform");
                }
            }
            else
            {
                try {
                    dvbSetting.setGlobalVolumeSwitch(true);
                    LogHelper.d("independentVolumeEnabled", "setGlobalVolumeSwitch -> true");
                } catch (java.lang.NoSuchMethodError e) {
                    Log.e("TunerUM", "setGlobalVolumeSwitch not implemented on this platform");
                }
            }
        }, false);
    }

    @Override
    public void onCaEvent(CaEvent caEvent) {
        Log.d("TunerUM","onCaEvent = " +caEvent.toString());
        // Codes with no case here are only logged by the line above.
        switch (caEvent.msgType) {
            case 201:
                NotificationCenter.fire(NotificationType.ServiceDecrypted, this, null);
                break;
            case 801:
            {
                Log.i("TunerUM", "PCAM Descrambler changed");
                NotificationCenter.fire(NotificationType.ServiceEncrypted, this, null);
                break;
            }
            case 805:
                Log.i("TunerUM", "PCAM Rescan auto");
                break;
            case 806:
                Log.i("TunerUM", "PCAM Rescan manual");
                break;
            case 802:
            {
                Log.d("TunerUM", "current player service is PIN protected!");
                NotificationCenter.fire(NotificationType.DvbVideoIsPinProtected, this, null);
                break;
            }
            case 803:
            {
                if (ca != null)
                {
                    // param1 is used as an index into the CA mailbox; the content and the logged
                    // title come from two lookups with the same index.
                    final String str = ca.getEmailContentByIndex(caEvent.param1).content;
                    Log.i("TunerUM", "onCaEvent: " + "UMSG_PCAM_MESSAGE_ANNOUNCEMENT_NOTIFY = content: " + str + " Title: " + ca.getEmailContentByIndex(caEvent.param1).title);
                    final NewMessageFromCasData data = new NewMessageFromCasData(str);
                    NotificationCenter.fire(NotificationType.NewMessageFromCas, this, data);
                }
                break;
            }
        }
    }

    /**
     * Subtitle track description. The format name is parcelled as its position in SubFormat rather
     * than as text.
     */
    public static class HiMediaPlayerSubtLangInfo implements DvbDataBase
    {
        // the 14 subtitle format names (R8 had moved this table into a library class)
        public static final String[] SubFormat = {"ASS", "LRC", "SRT", "SMI", "SUB", "TXT", "HDMV_PGS",
                "DVB_SUB", "DVD_SUB", "TTML", "WEBVTT", "DIVX", "VOBSUB", "SSA"};
        public int index;
        public int extSubtitle;
        public String language;
        public String format;
        @Override
        public String toString() {
            return "HiMediaPlayerSubtLangInfo{" +
                    "index=" + index +
                    ", extSubtitle=" + extSubtitle +
                    ", language='" + language + '\'' +
                    ", format=" + format +
                    '}';
        }


        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeInt(index);
            dest.writeInt(extSubtitle);
            dest.writeString(language);
            // For format "SRT", the loop finds position 2 and writes 2. A null or unlisted format
            // never matches, so -1 is written.
            int formatindex = -1;
            for(int i = 0 ; i< 14; i++)
            {
                if (SubFormat[i].equals(format))
                    formatindex = i;
            }
            dest.writeInt(formatindex); // -1 if no format
        }

        @Override
        public void readFromParcel(Parcel in)
        {
            index = in.readInt();
            extSubtitle = in.readInt();
            language = in.readString();
            // Both a missing string and "-" become "", so a read object never has a null language.
            if(language == null)
                language = "";
            else if(language.equals("-"))
                language = "";
            try {
                // An index outside the table, such as the -1 written for an unlisted format,
                // throws and is mapped back to a null format. A null format therefore survives a
                // round trip as null.
                format    = SubFormat[in.readInt()];
            } catch (ArrayIndexOutOfBoundsException e) {
                format = null;
                Log.e("TunerUM","read Parcel ArrayIndexOutOfBounds !");
            }
        }

        /**
         * Builds objects through the Parcel constructor, which reads fields in the same order
         * writeToParcel wrote them.
         */
        public static final Parcelable.Creator<HiMediaPlayerSubtLangInfo> CREATOR = new Parcelable.Creator<HiMediaPlayerSubtLangInfo>()
        {
            public HiMediaPlayerSubtLangInfo createFromParcel(Parcel in)
            {
                return new HiMediaPlayerSubtLangInfo(in);
            }

            public HiMediaPlayerSubtLangInfo[] newArray(int size)
            {
                return new HiMediaPlayerSubtLangInfo[size];
            }
        };

        public HiMediaPlayerSubtLangInfo() {}

        public HiMediaPlayerSubtLangInfo(Parcel in)
        {
            readFromParcel(in);
        }
    }

    /**
     * Audio track description. Its four fields are written and read in the same fixed order, so
     * the two methods must change together.
     */
    public static class HiMediaPlayerAudioLangInfo implements DvbDataBase
    {
        @Override
        public String toString() {
            return "HiMediaPlayerAudioLangInfo{" +
                    " language='" + language + '\'' +
                    ", format=" + format +
                    ", sample rate=" + sampleRate +
                    ", channels=" + channels +
                    '}';
        }

        public String language;
        public int format;
        public int sampleRate;
        public int channels;


        public HiMediaPlayerAudioLangInfo() {}

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(language);
            dest.writeInt(format);
            dest.writeInt(sampleRate);
            dest.writeInt(channels);
        }

        @Override
        public void readFromParcel(Parcel in)
        {
            language    = in.readString();
            format      = in.readInt();
            sampleRate  = in.readInt();
            channels    = in.readInt();
        }

        public static final Parcelable.Creator<HiMediaPlayerAudioLangInfo> CREATOR = new Parcelable.Creator<HiMediaPlayerAudioLangInfo>()
        {
            public HiMediaPlayerAudioLangInfo createFromParcel(Parcel in)
            {
                return new HiMediaPlayerAudioLangInfo(in);
            }

            public HiMediaPlayerAudioLangInfo[] newArray(int size)
            {
                return new HiMediaPlayerAudioLangInfo[size];
            }
        };

        public HiMediaPlayerAudioLangInfo(Parcel in)
        {
            readFromParcel(in);
        }
    }


    /**
     * Synchronized on the instance, so rebuilds started by several program callbacks do not
     * interleave their use of servicesId.
     */
    public synchronized void updateDvbServices()
    {
        LogHelper.d("updateServices","called");
        ArrayList<Service> newList = new ArrayList<>();
        servicesId.clear();
        // With no channel data, the method returns after clearing servicesId. The DataStore urls
        // are then left as they were.
        DvbChannelInfo progManagerData[] = progManager.getAllChannelData();
        if (progManagerData == null)
        {
            return;
        }
        List<DvbChannelInfo> newChannelList = Arrays.asList(progManagerData);
        DvbTpInfo[] tpmerData = progManager.getAllTPInfo();
        List<DvbTpInfo> newTPList=new ArrayList<>();
        // Without transponder data, the list stays empty and every channel is skipped below.
        if(tpmerData !=null)
        {
            newTPList= Arrays.asList(tpmerData);
        }
        for(int i=0; i<newTPList.size(); i++)
        {
            newTPList.get(i).toString();
            LogHelper.d("updateServices",">>> TP INFO: ") ;
        }
        for(int i=0; i<newChannelList.size(); i++)
        {
            DvbChannelInfo channel = newChannelList.get(i);
            // tpID counts from 1 into the transponder array: tpID 3 selects index 2, and tpID 0
            // gives -1 and is skipped.
            int index=channel.tpID-1;
            // A channel whose transponder is missing adds no service id and no Service, so it can
            // give no url to the DataStore.
            if(index>=0 && index<newTPList.size())
            {
                DvbTpInfo tp = newTPList.get(index);
                servicesId.add(channel.serviceID);
                channel.toString();
                LogHelper.d("updateServices",">>> CHANNEL: ") ;


                Service s = new Service();
                int netId = channel.orgNetId;
                int tsId = channel.tsID;
                int serviceId = channel.serviceID;
                String serviceName = channel.strChannelName;
                int serviceType = channel.channelType;
                int freq = tp.transSysInfo.freq;
                int modulation = tp.transSysInfo.cmode;
                int symbolRate = tp.transSysInfo.sym;
                String url = "dvb://" + channel.progID;
                s.netId = netId;
                s.tsId = tsId;
                s.serviceId = serviceId;
                s.serviceName = serviceName;
                s.serviceType = serviceType;
                // Everything from here to the EPG id is fixed for every built service; only ids,
                // name, type and transponder parameters come from the stack.
                s.deliveryType = "DVB-C";
                s.frequency = freq;
                s.modulation = modulation;
                s.symbolRate = symbolRate;
                s.dvbUrl = url;
                s.sptsMultiCastAddr = "";
                s.sptsMultiCastPort = 1234;
                s.imgUrl = null;
                s.epgStreamId = 0;
                s.hdLcn = 0;
                s.sdLcn = 0;
                s.data = null;
                s.authorized = true;
                s.encryptionMode = 1;
                s.scrambled = true;

                // Replaces the 0 set above with a negative id derived from the service id:
                // serviceId 101 gives -10101.
                int epgStreamId = -serviceId - 10000;
                s.epgStreamId = epgStreamId;

                newList.add(s);
            }

        }
        // the operator's DVB-C services play from the channel the tuner stored for them, "" when it has none
        for (Service service : DataStore.getInst().getServices()) {
            // A DVB-C service starts with an empty url and keeps it unless a rebuilt channel has
            // the same unique id; with several matches, the last one's url wins.
            if (service.isDvbcService()) {
                service.dvbUrl = "";
                for (Service found : newList) {
                    if (found.getUniqueId() == service.getUniqueId()) {
                        service.dvbUrl = found.dvbUrl;
                    }
                }
            }
        }
    }


}
