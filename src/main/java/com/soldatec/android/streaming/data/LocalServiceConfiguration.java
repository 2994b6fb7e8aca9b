/*
 * Holds per-service local settings (favourite, blocked, chosen audio, subtitle and caption tracks,
 * watch time) keyed by a unique id, and converts them to and from a JSON object with matching
 * keys.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalServiceConfiguration extends AbstractData {
    public boolean blocked = false;
    /**
     * Track, mode, watch time and id fields all start at -1 until a value is stored.
     */
    public int audioMode = -1;
    public int audioTrack = -1;
    public int closedCaptionTrack = -1;
    public boolean favorite = false;
    public int subtitleTrack = -1;
    public long timeWatched = -1;
    public long uniqueId = -1;

    public LocalServiceConfiguration(final long uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("favorite", this.favorite);
            json.put("timeWatched", this.timeWatched);
            json.put("subtitleTrack", this.subtitleTrack);
            json.put("audioTrack", this.audioTrack);
            json.put("audioMode", this.audioMode);
            json.put("closedCaptionTrack", this.closedCaptionTrack);
            json.put("blocked", this.blocked);
            json.put("uniqueId", this.uniqueId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Missing keys read as 0 or false rather than the -1 field defaults, so a JSON without
     * subtitleTrack gives subtitleTrack 0; the -1 assigned to uniqueId first is always replaced by
     * the value read.
     */
    public LocalServiceConfiguration(final JSONObject json) {
        this.uniqueId = -1;
        this.favorite = json.optBoolean("favorite");
        this.timeWatched = json.optLong("timeWatched");
        this.subtitleTrack = json.optInt("subtitleTrack");
        this.audioTrack = json.optInt("audioTrack");
        this.audioMode = json.optInt("audioMode");
        this.closedCaptionTrack = json.optInt("closedCaptionTrack");
        this.blocked = json.optBoolean("blocked");
        this.uniqueId = json.optLong("uniqueId");
    }
}
