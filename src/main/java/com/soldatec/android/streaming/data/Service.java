/*
 * Models a broadcast service as an ILiveVideo. Its public fields hold tuning, multicast, EPG and
 * display data, and its methods turn them into a playback URL, a sort number, a unique id and the
 * current or next EPG event. Per-viewer state (favorite, blocked, time watched) lives in an
 * optional LocalServiceConfiguration that is created on first write and handed to the DataStore
 * singleton after each change. EPG events are looked up through DataStore by epgStreamId, and a
 * Service flagged as backup takes its identity from its linked Stream.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.Context;

import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridServiceViewHolder;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Service extends AbstractData implements ILiveVideo<Service> {
    public int hdLcn;
    public int sdLcn;
    public String serviceName = "";
    public int tsId;
    public int serviceId;
    public int serviceType;
    public String deliveryType;
    public int frequency;
    public int modulation;
    public int symbolRate;
    public int netId;
    /**
     * A value of -1 makes getCurrentEvent and getNextEvent return null without asking DataStore.
     */
    public int epgStreamId;
    public int sptsMultiCastPort;
    public String dvbUrl; // used for DVB-C services without a multicast address
    public boolean scrambled;
    public boolean authorized;
    public int encryptionMode;
    public String imgUrl;
    public String sptsMultiCastAddr = "";
    public String data;
    /**
     * Starts at -1 from the constructor; this class only stores and returns it.
     */
    public int currentEventEpgPosition;
    /**
     * Defaults to an empty array rather than null, so isInBouquet, hasBouquetId and toJson can
     * iterate it without a null check.
     */
    public int[] bouquetIDs = new int[0];
    public boolean parentalControl = false;
    /**
     * ARGB text returned by getBackgroundColorString; toJson writes backgroundColor, not this
     * field.
     */
    public String backgroundColorString = "#00000000";
    public String backgroundColor = "fffffe";
    public LocalServiceConfiguration localServiceConfiguration;
    public EpgGridServiceViewHolder epgGridServiceViewHolder;
    /**
     * When true and backupStream is set, getUniqueId returns the stream's id instead of the one
     * built from netId, tsId and serviceId.
     */
    public boolean isBackup = false;
    public Stream backupStream = null;

    /**
     * deliveryType starts as "" because isDvbcService and isMulticast call equals on it.
     * Frequency, modulation and symbolRate use -1 to mark values that were never set.
     */
    public Service() {
        currentEventEpgPosition = -1;
        epgGridServiceViewHolder = null;
        deliveryType = "";
        frequency = -1;
        symbolRate = -1;
        modulation = -1;
        dvbUrl = null;
        localServiceConfiguration = null;
    }

    @Override
    public boolean equalContent(Service other) {
        return equals(other);
    }

    @Override
    public boolean hasBackup() {
        return backupStream != null;
    }

    @Override
    public IVideo<?> getBackup() {
        return backupStream;
    }

    public boolean isDvbcService() {
        // A DVB-C service with no multicast address is played through dvbUrl; see getUrl.
        return deliveryType.equals("DVB-C") && sptsMultiCastAddr.equals("");
    }

    public long getTimeWatched() {
        // Returns -1 when there is no local configuration, not 0.
        if(localServiceConfiguration != null)
            return localServiceConfiguration.timeWatched;

        return -1;
    }

    public void increaseTimeWatched(Activity activity, long millis) {
        if(localServiceConfiguration == null) {
            // The configuration is keyed by getUniqueId, so a backup service is keyed by its
            // backup stream's id.
            localServiceConfiguration = new LocalServiceConfiguration(getUniqueId());
        }

        localServiceConfiguration.timeWatched += millis;

        // DataStore receives the same object after every increment, so each call is reported at
        // once.
        DataStore.getInst().onLocalServiceConfigurationRefreshed(activity, localServiceConfiguration);
    }

    public void toggleFavorite(Context context) {
        // Read before the configuration is created: with no configuration isFavorite is false, so
        // the first toggle stores true.
        boolean value = !isFavorite();

        if(localServiceConfiguration == null) {
            localServiceConfiguration = new LocalServiceConfiguration(getUniqueId());
        }

        localServiceConfiguration.favorite = value;

        DataStore.getInst().onLocalServiceConfigurationRefreshed(context, localServiceConfiguration);
    }

    @Override
    public boolean isFavorite() {
        if(localServiceConfiguration != null)
            return localServiceConfiguration.favorite;

        return false;
    }

    public boolean isMulticast() {
        // Multicast means DVB-C with an address, or no delivery type with an address and a port
        // above 0. For example, deliveryType "" with an address and port 0 is not multicast.
        return (deliveryType.equals("DVB-C") && !sptsMultiCastAddr.equals("")) || (deliveryType.equals("") && !sptsMultiCastAddr.equals("") && sptsMultiCastPort > 0);
    }

    @Override
    public boolean isRadioService() {
        // Only serviceType 2 counts as radio.
        return (serviceType == 2);
    }

    @Override
    public String getName() {
        return serviceName;
    }

    @Override
    public int getDuration(Context context) {
        EpgEvent event = getCurrentEvent(context);
        if(event == null) return -1;

        // The current event's duration is divided by 1000 and truncated, e.g. 5400500 becomes
        // 5400; -1 means no current event.
        return (int) (event.getDuration() / 1000);
    }

    @Override
    public Calendar getStartTime(Context context) {
        EpgEvent event = getCurrentEvent(context);
        if(event == null) return null;

        return event.getStartCalendar();
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public int getEpgStreamId() {
        return epgStreamId;
    }

    @Override
    public long getUniqueId() {
        // A backup service shares its identity with the linked stream, so equality and the
        // local-configuration key follow the stream.
        if(isBackup && (backupStream!= null))
            return backupStream.getUniqueId();

        // The + binds tighter than <<, so (netId << 16) + tsId is shifted left 16 more before
        // serviceId is added, all in int and then widened to long. For example, netId 0, tsId 1,
        // serviceId 5 gives 65541.
        return ((netId << 16) + tsId << 16) + serviceId;
    }

    @Override
    public String getUrl() {
        // This returns dvbUrl, which the constructor leaves null until it is set.
        if(isDvbcService())
            return dvbUrl;

        if(isMulticast()) {
            return "udp://@" + sptsMultiCastAddr + ":" + sptsMultiCastPort;
        } else {
            return "udp://@" + sptsMultiCastAddr + ":" + sptsMultiCastPort;
        }
    }

    @Override
    public String getBackgroundColorString() {
        return backgroundColorString;
    }

    @Override
    public int getCurrentEventEpgPosition() {
        return currentEventEpgPosition;
    }

    @Override
    public void setCurrentEventEpgPosition(int currentEventEpgPosition) {
        this.currentEventEpgPosition = currentEventEpgPosition;
    }

    @Override
    public EpgGridServiceViewHolder getEpgGridServiceViewHolder() {
        return epgGridServiceViewHolder;
    }

    @Override
    public void setEpgGridServiceViewHolder(EpgGridServiceViewHolder epgGridServiceViewHolder) {
        this.epgGridServiceViewHolder = epgGridServiceViewHolder;
    }

    @Override
    public void setEpgGridServiceViewHolderPosition() { }

    /**
     * Linear scan of bouquetIDs; an empty array gives false.
     */
    public boolean isInBouquet(int bouquetId) {
        for (int i = 0; i < bouquetIDs.length; i++) {
            if (bouquetId == bouquetIDs[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLcn() {
        // The client-wide setting (field name as it stands) switches sorting to serviceId.
        if(ClientConfigSettings.getInstance().orderBySeriveId)
            return serviceId;
        // A zero hdLcn falls back to sdLcn; for example, hdLcn 0 and sdLcn 7 give 7, while hdLcn 3
        // gives 3 whatever sdLcn is.
        return hdLcn == 0 ? sdLcn : hdLcn;
    }

    @Override
    public int getContentType$enumunboxing$() {
        // Services report content type 2, streams report 1.
        return 2;
    }

    @Override
    public EpgEvent getEvent(Context context, boolean next) {
        if(next) {
            return getNextEvent(context);
        } else {
            return getCurrentEvent(context);
        }
    }

    @Override
    public EpgEvent getCurrentEvent(Context context) {
        // Returns null both for -1 and when DataStore has no EPG stream for the id.
        if(epgStreamId == -1) return null;

        DataStore store = DataStore.getInst();
        EpgStream stream = store.getEpgStream(context, epgStreamId);

        // Offset 0 from the current position selects the running event.
        return stream != null ? stream.getEventRelativeToCurrent(0) : null;
    }

    @Override
    public EpgEvent getNextEvent(Context context) {
        if(epgStreamId == -1) return null;

        DataStore store = DataStore.getInst();
        EpgStream stream = store.getEpgStream(context, epgStreamId);

        // Offset 1 selects the event after the running one.
        return stream != null ? stream.getEventRelativeToCurrent(1) : null;
    }

    @Override
    public boolean isBlocked() {
        // Without a local configuration a service counts as not blocked.
        if(localServiceConfiguration != null)
            return localServiceConfiguration.blocked;

        return false;
    }

    /**
     * Writes some fields under different keys: imgUrl as "logoUrl", hdLcn as "lcnHdPosition" and
     * sdLcn as "lcnSdPosition". It does not write dvbUrl, backgroundColorString, the local
     * configuration or the EPG view state.
     */
    public JSONObject toJson() {
        JSONObject service = new JSONObject();
        try {
            service.put("netId", netId);
            service.put("tsId", tsId);
            service.put("serviceId", serviceId);
            service.put("serviceName", serviceName);
            service.put("serviceType", serviceType);
            service.put("deliveryType", deliveryType);
            service.put("frequency", frequency);
            service.put("modulation", modulation);
            service.put("symbolRate", symbolRate);
            service.put("epgStreamId", epgStreamId);
            service.put("sptsMultiCastAddr", sptsMultiCastAddr);
            service.put("sptsMultiCastPort", sptsMultiCastPort);
            service.put("logoUrl", imgUrl);
            service.put("lcnHdPosition", hdLcn);
            service.put("lcnSdPosition", sdLcn);
            service.put("data", data);
            service.put("authorized", authorized);
            service.put("encryptionMode", encryptionMode);
            service.put("scrambled", scrambled);
            service.put("parentalControl", (boolean) parentalControl);
            service.put("backgroundColor", backgroundColor);

            JSONArray bouquetIds = new JSONArray();
            for (int bouquetId: bouquetIDs) {
                bouquetIds.put(bouquetId);
            }
            service.put("bouquetIds", bouquetIds);

        } catch (JSONException e) {
            // On failure the object is still returned, holding only the keys put before the
            // exception.
            e.printStackTrace();
        }

        return service;
    }

    @Override
    public boolean hasParentalControl() {
        return (boolean) parentalControl;
    }

    @Override
    public boolean hasBouquetId() { return bouquetIDs.length != 0; }
}
