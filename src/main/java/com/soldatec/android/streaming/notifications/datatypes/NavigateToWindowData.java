/*
 * Immutable notification payload that asks for navigation to one NavigationPoints target, with
 * either a content-type row handler or a uniqueId as its argument.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class NavigateToWindowData implements INotificationData {
	public final long uniqueId;
	public final ActionListFragment.NavigationRowHandler contentType;
	public final NavigationPoints navigationPoint;

	public enum NavigationPoints {
		LiveTV,
		VOD,
		AdultVOD,
		EPG,
		Catchup,
		Apps,
		Other,
		MainStbScreen,
		EPGSearch,
		VodSearch,
		VideoMaximized,
		VideoMinimizedFinished,
		AboutHotel
	}

	/**
	 * Content-type form, where uniqueId is set to -1 to mark that no id comes with this target.
	 */
	public NavigateToWindowData(NavigationPoints navigationPoint, ActionListFragment.NavigationRowHandler contentType) {
		this.uniqueId = -1;
		this.contentType = contentType;
		this.navigationPoint = navigationPoint;
	}

	/**
	 * Id form, where contentType is left null, so receivers can tell the two forms apart by
	 * checking it.
	 */
	public NavigateToWindowData(NavigationPoints navigationPoint, long uniqueId) {
		this.uniqueId = uniqueId;
		this.contentType = null;
		this.navigationPoint = navigationPoint;
	}

	@Override
	public String toString() {
		return "NavigateToWindowData{" +
		       "uniqueId=" + uniqueId +
		       " contentType=" + contentType +
		       " navigationPoint=" + navigationPoint +
		       '}';
	}
}
