/*
 * Stores the playback position of one catchup item, keyed by its id, and writes both values to
 * JSON.
 */
package com.soldatec.android.streaming.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocalCatchupConfiguration extends AbstractData {
    public int catchupId;
    public long positionMs;

    public LocalCatchupConfiguration(final int catchupId) {
        // positionMs starts at -1, and catchupId ends as the given id because the next assignment
        // replaces the -1.
        this.positionMs = -1;
        this.catchupId = -1;
        this.catchupId = catchupId;
    }

    @Override
    public final JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("positionMs", this.positionMs);
            json.put("catchupId", this.catchupId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
