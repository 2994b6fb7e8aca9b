/*
 * Models an IP stream as an ILiveVideo that is filled from JSON by load and written back by toJson
 * with the same keys. getUrl either returns the stored url or asks the DRM singleton for a
 * playlist URL, depending on type. Identity in equals, hashCode and the local-configuration key
 * rests on getUniqueId, which defers to a linked Service when the stream is a backup. Per-viewer
 * state and EPG lookups work as in Service: a LocalServiceConfiguration created on first write and
 * pushed to DataStore, and events fetched by epgStreamId.
 */
package com.soldatec.android.streaming.data;

import android.app.Activity;
import android.content.Context;
import android.os.NetworkOnMainThreadException;
import android.text.Html;

import com.soldatec.android.drm.DrmException;
import com.soldatec.android.drm.SoldatecDrm;
import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.activity.actions.epg.EpgGridServiceViewHolder;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Stream extends AbstractData implements ILiveVideo<Stream> {
    public int streamId;
    public String name = "";
    public String url;
    public String imgUrl;
    /**
     * Types 100 and above bypass the DRM in getUrl; types 2 and 102 count as radio.
     */
    public int type = 0;
    public int epgStreamId;
    public boolean authorized;
    public int currentEventEpgPosition;
    public int lcn;
    public boolean parentalControl = false;
    public int[] bouquetIDs = new int[0];
    public String backgroundColorString = "#00000000";
    public String backgroundColor = "fffffe";
    public LocalServiceConfiguration localServiceConfiguration;
    public EpgGridServiceViewHolder epgGridServiceViewHolder;
    /**
     * When true and backupService is set, getUniqueId returns the service's id, so equals and
     * hashCode follow the service.
     */
    public boolean isBackup = false;
    public Service backupService = null;

    public Stream() {
        currentEventEpgPosition = -1;
        epgGridServiceViewHolder = null;
        localServiceConfiguration = null;
    }

    @Override
    public boolean isDvbcService() {
        // Streams never use the DVB-C path.
        return false;
    }

    @Override
    public boolean hasBackup() {
        return backupService != null;
    }

    @Override
    public IVideo<?> getBackup() {
        return backupService;
    }

    public long getTimeWatched() {
        if(localServiceConfiguration != null)
            return localServiceConfiguration.timeWatched;

        return -1;
    }

    public void increaseTimeWatched(Activity activity, long millis) {
        if(localServiceConfiguration == null) {
            // Keyed by getUniqueId, so a backup stream's configuration is stored under its
            // service's id.
            localServiceConfiguration = new LocalServiceConfiguration(getUniqueId());
        }

        localServiceConfiguration.timeWatched += millis;

        DataStore.getInst().onLocalServiceConfigurationRefreshed(activity, localServiceConfiguration);
    }

    public void toggleFavorite(Context context) {
        // Read before the lazy creation, so with no configuration the first toggle sets favorite
        // to true.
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

    @Override
    public long getUniqueId() {
        if(isBackup && (backupService != null))
            return backupService.getUniqueId();

        return streamId;
    }

    @Override
    public String getUrl() {
        // A null url skips the DRM call and returns null.
        if(url == null) return null;

        // types of 100 and above are played directly, the rest through the DRM
        if(type >= 100) {
            return url;
        } else {
            try {
                // DrmException, NullPointerException and NetworkOnMainThreadException all become
                // null, so callers must treat null as no playable URL. Android throws the last one
                // for network I/O on the main thread, so call this off the UI thread.
                return SoldatecDrm.getInst().getTopLevelStreamM3u8Url(url);
            } catch (DrmException | NullPointerException | NetworkOnMainThreadException e) {
                return null;
            }
        }
    }

    @Override
    public boolean equalContent(Stream other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on getUniqueId: two Stream objects with the same id are equal even
        // if their other fields differ.
        return (other instanceof Stream) && (((Stream) other).getUniqueId() == this.getUniqueId());
    }

    @Override
    public int hashCode() {
        // The long id is cast to int; equal ids give equal hashes, which keeps this consistent
        // with equals.
        return (int) getUniqueId();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getDuration(Context context) {
        EpgEvent event = getCurrentEvent(context);
        if(event == null) return -1;

        // Integer division by 1000, e.g. 90000 becomes 90; -1 when there is no current event.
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

    @Override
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
        return lcn;
    }

    @Override
    public int getContentType$enumunboxing$() {
        // Streams report content type 1, services report 2.
        return 1;
    }

    @Override
    public boolean isRadioService() {
        // Both the below-100 and the 100-and-above radio types count, so direct and DRM radio
        // streams are both radio.
        return ((type == 2) || (type == 102));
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

        return stream != null ? stream.getEventRelativeToCurrent(0) : null;
    }

    @Override
    public EpgEvent getNextEvent(Context context) {
        if(epgStreamId == -1) return null;

        DataStore store = DataStore.getInst();
        EpgStream stream = store.getEpgStream(context, epgStreamId);

        return stream != null ? stream.getEventRelativeToCurrent(1) : null;
    }

    @Override
    public boolean isBlocked() {
        if(localServiceConfiguration != null)
            return localServiceConfiguration.blocked;

        return false;
    }

    /**
     * Missing keys fall back to the opt defaults: 0 for ints, false for booleans and "" for
     * strings, unless a default is given.
     */
    public void load(JSONObject object) {
        streamId = object.optInt("id");
        String name = object.optString("name");
        if (name == null) {
            name = "";
        }
        this.name = name;
        // Turns HTML markup and entities in the name into plain text, e.g. "A &amp; B" becomes "A
        // & B".
        this.name = Html.fromHtml(name, Html.FROM_HTML_MODE_LEGACY).toString();
        this.url = object.optString("url");
        this.imgUrl = object.optString("img");
        this.type = object.optInt("type", 0);
        this.backgroundColor = object.optString("backgroundColor", "fffffe");
        // An empty colour or "fffffe" in any case maps to transparent "#00000000"; otherwise the
        // hex is prefixed with an opaque alpha, e.g. "ff0000" becomes "#FFff0000".
        if(this.backgroundColor.equals("") || "fffffe".equalsIgnoreCase(this.backgroundColor)) {
            this.backgroundColorString = "#00000000";
        } else if("ffffff".equalsIgnoreCase(this.backgroundColorString)) {
            this.backgroundColorString = "#FFffffff";
        } else {
            this.backgroundColorString = "#FF" + this.backgroundColor;
        }
        this.authorized = object.optBoolean("authorized");
        this.epgStreamId = object.optInt("epgStreamId");
        this.lcn = object.optInt("lcn", 0);
        this.parentalControl = object.optBoolean("parentalControl", false);
        JSONArray jsonArray = object.optJSONArray("bouquetIds");
        // A missing "bouquetIds" key leaves the current array as it is; a parse failure resets it
        // to empty so it is never left partly filled.
        if(jsonArray != null) {
            try {
                this.bouquetIDs = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.bouquetIDs[i] = jsonArray.getInt(i);
                }
            } catch(JSONException e) {
                e.printStackTrace();
                this.bouquetIDs = new int[0];
            }
        }
    }

    /**
     * Writes the keys load reads. load rebuilds backgroundColorString from backgroundColor, so
     * only backgroundColor is stored.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", streamId);
            object.put("name", name);
            object.put("url", url);
            object.put("img", imgUrl);
            object.put("epgStreamId", epgStreamId);
            object.put("type", type);
            object.put("authorized", authorized);
            object.put("lcn", lcn);
            object.put("parentalControl", parentalControl);
            object.put("backgroundColor", backgroundColor);

            JSONArray bouquetIds = new JSONArray();
            for (int bouquetId: bouquetIDs) {
                bouquetIds.put(bouquetId);
            }
            object.put("bouquetIds", bouquetIds);
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public boolean hasParentalControl() {
        return parentalControl;
    }

    @Override
    public boolean hasBouquetId() {
        // True when the stream belongs to at least one bouquet.
        boolean result = bouquetIDs.length != 0;
        return result;
    }
}
