/*
 * Pairs a CDN group id with a role string and writes both to JSON under the field names, each put
 * in its own try so one failure does not skip the other.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONException;
import org.json.JSONObject;

final public class CdnGroupRoles extends AbstractData {
	public int cdnGroupId;
	public String role;
    /**
     * Serializes this object into a JSONObject
     * 
     * @return the serialized JSONObject
     */
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("cdnGroupId", this.cdnGroupId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            // JSONObject.put with a null value removes the key, so a null role leaves no "role"
            // entry.
            jo.put("role", this.role);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
