/*
 * Serializes a subscriber's first and last name, purse and operator into a JSONObject. Each put
 * has its own try block, so a failure on one key still leaves the other keys in the returned
 * object.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class Subscriber extends AbstractData {

    public String firstName = "";
    public String lastName  = "";
    /**
     * Written as a number; its block catches any Exception, not only JSONException.
     */
    public int purse;
    public String operator  = "";

    @Override
    public JSONObject toJson() {
        JSONObject subscriber = new JSONObject();
        try {
            subscriber.put("firstName", firstName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            subscriber.put("lastName", lastName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            subscriber.put("purse", purse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            subscriber.put("operator", operator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return subscriber;
    }
}
