package com.soldatec.android.streaming.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.IDiffUtilItem;
import com.soldatec.android.streaming.Utils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class App extends AbstractData implements IDiffUtilItem<App> {
    public long appId;
    public String name = "";
    public String description;
    public String url = "";
    public String imgUrl;
    public int priority;
    public boolean continueTvPlayback;

    public void load(final JSONObject json) throws Exception {
        // appId is required: getLong throws when the key is missing or holds no number, and the
        // exception leaves load, so no entry is kept with a default id.
        this.appId = json.getLong("appId");
        this.name = Utils.unescapeHtml(json.optString("name"));
        // isNull is true for a missing key as well as for JSON null, so description and imgUrl
        // stay null; name and url instead take optString's fallback.
        this.description = json.isNull("description") ? null : Utils.unescapeHtml(json.optString("description"));
        this.url = json.optString("url");
        this.imgUrl = json.isNull("img") ? null : json.optString("img");
        this.priority = json.optInt("priority", 0);
        this.continueTvPlayback = json.optBoolean("continueTvPlayback", false);
    }

    @Override
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("name", name);
            // org.json removes a key when put is given null, so a null description or imgUrl is
            // left out of the output, and load reads it back as null through isNull.
            json.put("description", description);
            json.put("url", url);
            json.put("img", imgUrl);
            json.put("priority", priority);
            json.put("continueTvPlayback", continueTvPlayback);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    // Android package of an "app://<package>" url, null for HTML5 apps
    private String getPackageName() {
        if (url == null || !url.startsWith("app://")) {
            return null;
        }
        String packageName = url.substring("app://".length());
        final int end = packageName.indexOf('/');
        if (end >= 0) {
            packageName = packageName.substring(0, end);
        }
        return packageName;
    }

    public boolean isInstalled(final Context context) {
        // There is nothing to open without a url, so the entry counts as not installed.
        if (url == null || url.isEmpty()) {
            return false;
        }
        final String packageName = getPackageName();
        if (packageName == null) {
            return true;
        }
        try {
            // Flags 0 asks only whether the package exists; NameNotFoundException means it is not
            // on the device.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean canBeDownloadedFromMarket(final Context context) {
        final String packageName = getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public void loadImageToView(final Context context, final ImageView imageView) {
        Utils.loadImageIntoImageView(context, imageView, imgUrl, null, R.drawable.default_logo_services, 1);
    }

    @Override
    public long getUniqueId() {
        // appId is the diffing identity: two entries with the same id count as the same item, and
        // equalContent then decides whether that item has to be rebound.
        return appId;
    }

    @Override
    public boolean equalContent(final App other) {
        // Objects.equals treats two nulls as equal, and each field that load sets is compared
        // here, so any change after a reload counts as changed content.
        return appId == other.appId
                && priority == other.priority
                && continueTvPlayback == other.continueTvPlayback
                && Objects.equals(name, other.name)
                && Objects.equals(description, other.description)
                && Objects.equals(url, other.url)
                && Objects.equals(imgUrl, other.imgUrl);
    }
}
