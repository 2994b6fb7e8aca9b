/*
 * Holds one int per role (ADS, APP, BRANDING, EPG, IMAGES, OTHER) and writes them to JSON under
 * keys equal to the field names. Every value defaults to 0 until assigned. Each put sits in its
 * own try block, so an exception on one key is printed and the remaining keys are still written.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdnServerGroupRoleMap extends AbstractData {
	public int ADS;
	public int APP;
	public int BRANDING;
	public int EPG;
	public int IMAGES;
	public int OTHER;
    /**
     * Serializes this object into a JSONObject
     * 
     * @return the serialized JSONObject
     */
    public JSONObject toJson() {
        final JSONObject jo = new JSONObject();
        try {
            jo.put("ADS", this.ADS);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            jo.put("APP", this.APP);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            jo.put("BRANDING", this.BRANDING);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            jo.put("EPG", this.EPG);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            jo.put("IMAGES", this.IMAGES);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        try {
            jo.put("OTHER", this.OTHER);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
