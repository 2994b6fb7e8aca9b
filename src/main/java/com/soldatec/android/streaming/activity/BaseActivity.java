/*
 * Base activity that exposes its own NotificationCallbackRetainer through INotificationListener
 * and builds a Configs from itself whenever resources are requested.
 */
package com.soldatec.android.streaming.activity;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soldatec.android.streaming.config.Configs;
import com.soldatec.android.streaming.notifications.INotificationListener;
import com.soldatec.android.streaming.notifications.NotificationCallbackRetainer;

public class BaseActivity extends AppCompatActivity implements INotificationListener {

    public final NotificationCallbackRetainer retainer = new NotificationCallbackRetainer();

    @Override
    public final Resources getResources() {
        // Makes sure the Configs class is initialized
        Configs config = new Configs(this);
        // The Configs object is thrown away, and its constructor runs on every call, not only the
        // first; the resources returned are AppCompatActivity's, unchanged.
        return super.getResources();
    }

    @Override
    public final NotificationCallbackRetainer getRetainer() {
        return retainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
