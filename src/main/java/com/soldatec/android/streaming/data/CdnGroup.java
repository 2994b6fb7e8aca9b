/*
 * Holds one CDN group: an id and its base URLs, of which Catchup.load uses the first for
 * screenshot fallbacks. toJson writes "id" and a "urls" array; each put has its own catch, so a
 * failure on one key still lets the other be written.
 */
package com.soldatec.android.streaming.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final public class CdnGroup extends AbstractData {
	public int id;
	public ArrayList<String> urls = new ArrayList<>();
    public CdnGroup()
    {
    }
    /**
     * Serializes this object into a JSONObject
     * 
     * @return the serialized JSONObject
     */
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("id", this.id);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            final JSONArray jsonUrls = new JSONArray();
            for (String url : this.urls) {
                jsonUrls.put(url);
            }
            jo.put("urls", jsonUrls);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
