/*
 * Shows a web app full screen in a WebView with JavaScript, DOM storage and plugins enabled.
 * initData must run before onCreateView, because the view loads the URL of the App it stores.
 * Unless the app allows TV playback to continue, playback is paused when the data arrives and
 * resumed when back leaves the fragment, so the two notifications come in pairs. Back first walks
 * the web history and only then closes the fragment.
 */
package com.soldatec.android.streaming.activity.actions.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.actions.AbstractFullscreenFragment;
import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;

public class Html5AppFragment extends AbstractFullscreenFragment
{

	public WebView wvApp;
	public App app;

	@Override
	public void initData(Object... objects)
	{
		// Arguments that are empty or not an App leave app unset, and onCreateView would then fail
		// on app.url.
		if (objects != null && objects.length > 0 && objects[0] instanceof App)
		{
			app = (App) objects[0];
			if (!app.continueTvPlayback)
			{
				NotificationCenter.fire(NotificationType.PausePlayback, Html5AppFragment.this, null);
			}
		}
	}

	@Override
	public boolean onBackPressed()
	{
		// Back steps through the page's history; it returns true in both branches, so the press is
		// always consumed here.
		if (wvApp.canGoBack())
		{
			wvApp.goBack();
		}
		else
		{
			// Mirrors the pause in initData using the same flag, so playback resumes only if it
			// was paused.
			if (!app.continueTvPlayback)
			{
				NotificationCenter.fire(NotificationType.ResumePlayback, Html5AppFragment.this, null);
			}
			super.onBackPressed();
		}
		return true;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View mainView = inflater.inflate(R.layout.html5_app_fragment, container, false);

		wvApp = mainView.findViewById(R.id.wvApp);
		wvApp.setWebChromeClient(new WebChromeClient());
		wvApp.setWebViewClient(new WebViewClient());
		WebSettings webSettings = wvApp.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		wvApp.loadUrl(app.url);

		return mainView;
	}

	@Override
	public void onDestroyView()
	{
		// The WebView is destroyed before the base class tears down the view.
		wvApp.destroy();
		super.onDestroyView();
	}

}
