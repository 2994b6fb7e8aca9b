/*
 * Holds one telemetry entry and converts it to and from JSON: date is a yyyy-MM-dd day and
 * timestamp is a yyyy-MM-dd HH:mm minute in GMT. load(JSONObject) leaves either field unchanged
 * when its text is missing, the wrong length or unparsable. The five-argument load fills a record
 * made by hand, and toJson writes both dates back in the same formats.
 */
package com.soldatec.android.streaming.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class TelemetryRecord extends AbstractData {

    public boolean anonymize;
    public Date date = null;
    public Date timestamp = null;
    public int actionId;
    public String actionKey;
    public boolean manual;
    public int reasonId;
    public String reasonKey;
    public String data;

    public void load(JSONObject object) {
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Only the timestamp format is pinned to GMT; the day format keeps the device's default
        // time zone.
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        anonymize = object.optBoolean("anonymize");

        // Date als Datum
        String date = object.optString("date");
        // Only a text of exactly 10 characters is parsed; any other length leaves date unchanged,
        // which is null on a new record.
        if(!date.equals("") && date.length() == 10) {
            try{
                Date d = dateFormat.parse(date.substring(0, 10));
                if(d != null) {
                    this.date = d;
                }
            } catch (ParseException ignore) { }
        }

        // Timestamp als Datum
        date = object.optString("timestamp");
        // Texts of 16 or more characters are cut to the first 16, so seconds or a zone suffix are
        // dropped before parsing.
        if(!date.equals("") && date.length() >= 16) {
            try{
                Date d = dateTimeFormat.parse(date.substring(0, 16));
                if(d != null) {
                    this.timestamp = d;
                }
            } catch (ParseException ignore) { }
        }

        actionId = object.optInt("actionId");
        actionKey = object.optString("actionKey");
        manual = object.optBoolean("manual");
        reasonId = object.optInt("reasonId");
        reasonKey = object.optString("reasonKey");
        data = object.optString("data");
    }

    /**
     * The passed actionKey is stored in data while the actionKey and reasonKey fields are set to
     * null. The record is marked manual with reasonId 1.
     */
    public void load(boolean anonymize, Date date, Date timestamp, int actionId, String actionKey) {
        this.anonymize = anonymize; 	  this.date = date;				this.timestamp = timestamp;
        this.actionId = actionId;     this.actionKey = null;		this.manual = true;
        this.reasonId = 1;			  this.reasonKey = null;		this.data = actionKey;
    }

    public JSONObject toJson() {
        DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        JSONObject object = new JSONObject();
        try {
            object.put("anonymize", anonymize);
            if(date != null) {
                object.put("date", dateFormat.format(date));
            } else {
                // With org.json, putting null removes the key, so a missing date or timestamp is
                // simply absent from the output.
                object.put("date", null);
            }
            if(timestamp != null) {
                object.put("timestamp", dateTimeFormat.format(timestamp));
            } else {
                object.put("timestamp", null);
            }
            object.put("actionId", actionId);
            object.put("actionKey", actionKey);
            object.put("manual", manual);
            object.put("reasonId", reasonId);
            object.put("reasonKey", reasonKey);
            object.put("data", data);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

}
