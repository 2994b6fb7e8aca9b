/*
 * Holds one device's details in public fields and converts them to an org.json object. toJson
 * writes each field under its own name and nests the parameters map through mapToJson, so
 * parameters must be non-null by then. Each key is put in its own try block, so a failure on one
 * key is printed and the remaining keys are still written.
 */
package com.soldatec.android.streaming.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Device extends AbstractData
{
	public String type;
	public String model;
	public String vendor;
	public String chipset;
	public HashMap parameters;
	public String apkVersion;
	public String apkUrl;
	public String apkSha256;
	public String sn;
	/**
	 * Starts as an empty string rather than null, so toJson writes a pin key unless the field is
	 * later set to null.
	 */
	public String pin = "";

        /**
         * Copies each entry into a new JSONObject. A null key throws NullPointerException and a
         * non-String key fails the cast. If JSONObject.wrap cannot convert a value it returns
         * null, and put with null removes the key, so that entry is left out.
         */
        public static JSONObject mapToJson(HashMap map) {

            JSONObject jsonObject = new JSONObject();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {

                Map.Entry pair = (Map.Entry)it.next();
                String key = (String) pair.getKey();
                if (key == null) {
                    throw new NullPointerException("key == null");
                } else {
                    try {
                        jsonObject.put(key, JSONObject.wrap(pair.getValue()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return jsonObject;
        }

	@Override
	public final JSONObject toJson() {

		JSONObject jsonObject = new JSONObject();
		try { jsonObject.put("type", this.type); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("model", this.model); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("vendor", this.vendor); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("chipset", this.chipset); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("parameters", mapToJson(this.parameters)); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("apkVersion", this.apkVersion); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("apkUrl", this.apkUrl); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("apkSha256", this.apkSha256); } catch (JSONException e) { e.printStackTrace(); }
		try { jsonObject.put("sn", this.sn); } catch (JSONException e) { e.printStackTrace(); }
                try { jsonObject.put("pin", this.pin); } catch (JSONException e) { e.printStackTrace(); }

		return jsonObject;
	}

}
