/*
 * A feature package record that is written to and read from JSON under the same key names and
 * takes part in diffing by its id.
 */
package com.soldatec.android.streaming.data;

import com.soldatec.android.streaming.IDiffUtilItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeaturePackages extends AbstractData implements IDiffUtilItem<FeaturePackages> {
    public int featurePackageId;
    public int type;
    public String name;
    public String genericSubType;
    public String genericData;
    public int maxRecordingLengthS;
    public int recordingRetentionTimeS;
    public int templateId;
    public String rightKey;
    public int priority;
    public int adGroupId;

    @Override
    public JSONObject toJson() {
        // Each field is put under its own name; if a put throws, the error is logged and the
        // object built so far is returned.
        final JSONObject json = new JSONObject();
        try {
            json.put("featurePackageId", featurePackageId);
            json.put("type", type);
            json.put("name", name);
            json.put("genericSubType", genericSubType);
            json.put("genericData", genericData);
            json.put("maxRecordingLengthS", maxRecordingLengthS);
            json.put("recordingRetentionTimeS", recordingRetentionTimeS);
            json.put("templateId", templateId);
            json.put("rightKey", rightKey);
            json.put("priority", priority);
            json.put("adGroupId", adGroupId);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Missing keys do not throw: absent numbers become 0 and absent strings become empty, so every
     * field is overwritten on each load.
     */
    public void load(final JSONObject jsonParams) throws Exception {
        this.featurePackageId = jsonParams.optInt("featurePackageId");
        this.type = jsonParams.optInt("type");
        this.name = jsonParams.optString("name");
        this.genericSubType = jsonParams.optString("genericSubType");
        this.genericData = jsonParams.optString("genericData");
        this.maxRecordingLengthS = jsonParams.optInt("maxRecordingLengthS");
        this.recordingRetentionTimeS = jsonParams.optInt("recordingRetentionTimeS");
        this.templateId = jsonParams.optInt("templateId");
        this.rightKey = jsonParams.optString("rightKey");
        this.priority = jsonParams.optInt("priority");
        this.adGroupId = jsonParams.optInt("adGroupId");
    }

    @Override
    public long getUniqueId() {
        // The int id widens to long without change of value.
        return featurePackageId;
    }

    @Override
    public boolean equalContent(final FeaturePackages rightSide) {
        // Only ids are compared, so two packages with the same id but a different name or priority
        // count as equal content.
        return (featurePackageId == rightSide.featurePackageId);
    }
}
