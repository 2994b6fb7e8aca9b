/*
 * Base for menu actions that open an activity of another package through an explicit intent. The
 * constructor fixes name, description, icon and the target package and class; createIntent turns
 * these plus the parameters map into an intent. isAvailable asks the package manager whether that
 * intent resolves, and execute fires StartActivity only when it does; selecting the entry posts
 * the description resource as ShowInfo.
 */
package com.soldatec.android.streaming.activity.actions.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;
import com.soldatec.android.streaming.notifications.datatypes.StartActivityData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * Starts an Android TV settings activity with an intent.
 */
public class AbstractIntentSettingActivity extends AbstractAction {

    /**
     * Extras copied into every created intent, keyed by String with Serializable values; empty
     * unless something adds entries.
     */
    public final HashMap parameters = new HashMap<String, Serializable>();
    @StringRes public final int nameResId;
    @StringRes public final int descriptionResId;
    @DrawableRes public final int drawableIconId;

    /**
     * Package and class name together form the explicit component of the intent.
     */
    public final String pakkage;
    public final String clazz;

    public AbstractIntentSettingActivity(final int nameResId, final int descriptionResId, final int drawableIconId, final String pakkage, final String clazz) {
        this.nameResId = nameResId;
        this.descriptionResId = descriptionResId;
        this.drawableIconId = drawableIconId;
        this.pakkage = pakkage;
        this.clazz = clazz;
    }

    @Override
    public int getNameResource() {
        return nameResId;
    }

    @Override
    public int getSymbolResource() {
        return drawableIconId;
    }

    @Override
    public void selected(final View view) {
        final ShowInfoData data = new ShowInfoData(15);
        // The resource id is passed as it is rather than as a resolved string.
        data.textResId = descriptionResId;
        NotificationCenter.fire(NotificationType.ShowInfo, this, data);
    }

    @Override
    public void execute(final View view) {
        // When the target activity is not installed, nothing is fired and the selection has no
        // effect.
        if (isAvailable(view.getContext())) {
            NotificationCenter.fire(NotificationType.StartActivity, this, new StartActivityData(createIntent()));
        }
    }

    public Intent createIntent() {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(pakkage, clazz));
        if (parameters != null) {
            // The raw map is cast to String keys; a non-String key would fail here with
            // ClassCastException.
            for (final String key : (Set<String>) parameters.keySet()) {
                intent.putExtra(key, (Serializable) parameters.get(key));
            }
        }
        return intent;
    }

    @Override
    public boolean isAvailable(final Context context) {
        // resolveActivity returns null when no installed activity matches the component, which
        // makes the action unavailable; a new intent is built for each check.
        boolean isAvailable = context.getPackageManager().resolveActivity(createIntent(), 0) != null; 
        return isAvailable;
    }

    @Override
    public boolean isParentalRatingProtected() {
        return false;
    }

    @Override
    public boolean isProtectedWithMasterMenuPassword() {
        return false;
    }

}
