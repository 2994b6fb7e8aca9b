/*
 * Immutable notification payload naming a fullscreen fragment to open, plus the arguments for
 * setting it up.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.activity.actions.AbstractFullscreenFragment;
import com.soldatec.android.streaming.activity.actions.app.Html5AppFragment;
import com.soldatec.android.streaming.notifications.INotificationData;

import java.util.Arrays;

public final class OpenFullScreenFragmentData implements INotificationData {
	public final AbstractFullscreenFragment fragment;
	public final Object[] fragmentInitData;

	/**
	 * Only an Html5AppFragment can be passed, though it is stored under the wider
	 * AbstractFullscreenFragment type; the varargs array is kept by reference and is empty when no
	 * arguments are given.
	 */
	public OpenFullScreenFragmentData(Html5AppFragment fragment, Object... fragmentInitData) {
		this.fragment = fragment;
		this.fragmentInitData = fragmentInitData;
	}

	@Override
	public String toString() {
		return "OpenFullscreenFragmentData{" +
		       "fragment=" + fragment +
		       ", fragmentInitData=" + Arrays.toString(fragmentInitData) +
		       '}';
	}
}
