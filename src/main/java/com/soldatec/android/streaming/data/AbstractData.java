/*
 * Base for records that turn themselves into a JSONObject; toJsonArray collects an array of them
 * into a JSONArray in order, skipping null elements, and toString returns the JSON text.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractData {
    public abstract JSONObject toJson();

    public static JSONArray toJsonArray(final AbstractData[] abstractDatas) {
        final JSONArray jsonArray = new JSONArray();
        for (final AbstractData abstractData : abstractDatas) {
            if (abstractData != null) {
                jsonArray.put(abstractData.toJson());
            }
        }
        return jsonArray;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
