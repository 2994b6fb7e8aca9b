/*
 * Stores the playback position of one video by its id and converts it to and from JSON with the
 * keys positionMs and videoId.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalVideoConfiguration extends AbstractData {
    public int videoId;
    public long positionMs;

    public LocalVideoConfiguration(final int videoId) {
        this.positionMs = -1;
        this.videoId = -1;
        this.videoId = videoId;
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("positionMs", this.positionMs);
            json.put("videoId", this.videoId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The -1 defaults are always overwritten by the reads, so a JSON without positionMs gives 0,
     * not -1.
     */
    public LocalVideoConfiguration(final JSONObject json) {
        this.positionMs = -1;
        this.videoId = -1;
        this.positionMs = json.optLong("positionMs");
        this.videoId = json.optInt("videoId");
    }
}
