/*
 * Holds one channel group. Code elsewhere fills its fields, and toJson writes most of them out,
 * with id stored under the key "bouquetId". The static myMap is read-only and is shared by every
 * instance.
 */
package com.soldatec.android.streaming.data;

import com.bromteck.intv_vmax_digital.android.streaming.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Bouquet extends AbstractData {
    // lower case names sent by the middleware that the app shows under its own translated title
    public static final Map<String, Integer> myMap;

    static {
        // The map is filled and then wrapped, so put or remove on myMap throws
        // UnsupportedOperationException.
        final HashMap<String, Integer> map = new HashMap<>();
        map.put("featured", R.string.featuredActionRow_title);
        map.put("favorites", R.string.favoritesServicesActionRow_title);
        map.put("radio", R.string.radioServicesActionRow_title);
        map.put("most viewed", R.string.mostViewedServicesActionRow_title);
        map.put("other", R.string.otherServicesActionRow_title);
        myMap = Collections.unmodifiableMap(map);
    }

    /**
     * id and nameResource start at -1 and keep that value until code elsewhere assigns them.
     */
    public int id = -1;
    public boolean featured;
    public String name = "";
    public int nameResource = -1;
    public int priority;
    /**
     * Two color fields in different formats: backgroundColor, six characters with no '#', is
     * written by toJson; backgroundColorString, eight digits after '#', is not.
     */
    public String backgroundColor = "fffffe";
    public String backgroundColorString = "#00000000";
    public String customData;
    public String description;
    public boolean isMain;
    public String textColor;

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            // nameResource and backgroundColorString are not written, so they are lost in a round
            // trip through this JSON; null customData, description or textColor drop their keys.
            json.put("bouquetId", id);
            json.put("featured", featured);
            json.put("name", name);
            json.put("priority", priority);
            json.put("backgroundColor", backgroundColor);
            json.put("customData", customData);
            json.put("description", description);
            json.put("isMain", isMain);
            json.put("textColor", textColor);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
