/*
 * A named product with its streams. toJson nests each stream's own JSON in a "streams" array, in
 * list order.
 */
package com.soldatec.android.streaming.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Product extends AbstractData {
    public String name = "";
    /**
     * The list is final, so callers fill or clear it in place; an empty list gives an empty array.
     */
    public final ArrayList<Stream> streams = new ArrayList<>();

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            final JSONArray streamsJson = new JSONArray();
            for (final Stream stream : streams) {
                streamsJson.put(stream.toJson());
            }
            json.put("streams", streamsJson);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
