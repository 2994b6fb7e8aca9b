/*
 * Holds one streaming licence: load reads it from JSON, and toJson writes it back under the same
 * keys.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class License extends AbstractData {
    public String key;
    public String pin;
    public String licenseName;
    public String products;
    public boolean active;
    public boolean selected;
    public boolean enabled;

    public void load(final JSONObject json) throws Exception {
        // Each text field is null when its key is missing or holds JSON null. Because isNull is
        // checked first, getString is reached only when a value exists.
        this.key = json.isNull("key") ? null : json.getString("key");
        this.pin = json.isNull("pin") ? null : json.optString("pin");
        this.licenseName = json.isNull("licenseName") ? null : json.optString("licenseName");
        this.products = json.isNull("products") ? null : json.optString("products");
        // The three flags default to false when absent.
        this.active = json.optBoolean("active", false);
        this.selected = json.optBoolean("selected", false);
        this.enabled = json.optBoolean("enabled", false);
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("pin", pin);
            json.put("licenseName", licenseName);
            json.put("products", products);
            json.put("active", active);
            json.put("selected", selected);
            json.put("enabled", enabled);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
