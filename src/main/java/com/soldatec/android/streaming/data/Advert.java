/*
 * Holds one advert's fields as public mutable values and writes them to a JSONObject, with the
 * activation and expiry times as GMT strings to the minute. Identity rests on adId alone: equals,
 * hashCode and getUniqueId all use it. equalContent compares a few fields more, so the same advert
 * can be told apart from a changed one.
 */
package com.soldatec.android.streaming.data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import com.soldatec.android.streaming.IDiffUtilItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class Advert extends AbstractData implements IDiffUtilItem<Advert> {
    public int adId;
    public int adGroupId;
    public String name;
    /**
     * Starts at -1 until a type is set, the same default as epgEventId and streamId.
     */
    public int type = -1;
    public String text;
    public String advertFile;
    public String advertFileName;
    public String actionUrl;
    public Date activationTime;
    public Date expiryTime;
    public int displayTimeS;
    public int cdnGroupId;
    public String genericData;
    public boolean isGeneral;
    public String locationKey;
    public int locationType;
    public String targetKey;
    public int targetType;
    public String marketId;
    public int epgEventId = -1;
    public int streamId = -1;

    @Override
    public JSONObject toJson() {
        // same date format that DataStore.loadAdverts parses
        final DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // GMT keeps the strings free of the device time zone; seconds are dropped, so 12:34:56 is
        // written as 12:34.
        date.setTimeZone(TimeZone.getTimeZone("GMT"));

        final JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so null strings and
            // dates are left out rather than written as null.
            json.put("adId", adId);
            json.put("adGroupId", adGroupId);
            json.put("name", name);
            json.put("type", type);
            json.put("text", text);
            json.put("advertFile", advertFile);
            json.put("actionUrl", actionUrl);
            json.put("activationTime", activationTime != null ? date.format(activationTime) : null);
            json.put("expiryTime", expiryTime != null ? date.format(expiryTime) : null);
            json.put("displayTimeS", displayTimeS);
            json.put("cdnGroupId", cdnGroupId);
            json.put("genericData", genericData);
            json.put("isGeneral", isGeneral);
            json.put("locationKey", locationKey);
            json.put("locationType", locationType);
            json.put("targetKey", targetKey);
            json.put("targetType", targetType);
        } catch (final JSONException e) {
            // On failure the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public long getUniqueId() {
        return adId;
    }

    @Override
    public boolean equalContent(final Advert other) {
        // other must not be null; changes to fields outside these five do not count as different
        // content.
        return adId == other.adId
                && type == other.type
                && displayTimeS == other.displayTimeS
                && Objects.equals(advertFile, other.advertFile)
                && Objects.equals(actionUrl, other.actionUrl);
    }

    @Override
    public boolean equals(final Object other) {
        return (other instanceof Advert) && ((Advert) other).adId == adId;
    }

    @Override
    public int hashCode() {
        return adId;
    }
}
