/*
 * A user profile record with its device, access and PIN details, written out as a JSON object
 * whose keys match the field names.
 */
package com.soldatec.android.streaming.data;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class Profile extends AbstractData {
    public int id;
    public String name;
    public int imageId;
    public String externalImageUrl;
    public int maxAge;
    public String sn;
    public boolean active;
    public boolean activeInThisSession;
    public String deviceName;
    public Date lastAccess;
    public String pin;
    public int dailyWatchTimeM;

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // If any put throws, the error is logged and the object filled so far is returned;
        // lastAccess is put as the Date object itself, not converted to a number or formatted
        // text.
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("imageId", imageId);
            json.put("externalImageUrl", externalImageUrl);
            json.put("maxAge", maxAge);
            json.put("sn", sn);
            json.put("active", active);
            json.put("activeInThisSession", activeInThisSession);
            json.put("deviceName", deviceName);
            json.put("lastAccess", lastAccess);
            json.put("pin", pin);
            json.put("dailyWatchTimeM", dailyWatchTimeM);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
