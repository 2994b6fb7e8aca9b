/*
 * Notification payload describing which info fragment to show, chosen by an int type code, with
 * public mutable fields that callers fill for that type after construction. Only infoFragmentType
 * is final, and the other fields start at 0 or null.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.activity.info.InfoFragmentType$EnumUnboxingLocalUtility;
import com.soldatec.android.streaming.data.App;
import com.soldatec.android.streaming.data.Catchup;
import com.soldatec.android.streaming.data.CatchupGroup;
import com.soldatec.android.streaming.data.ILiveVideo;
import com.soldatec.android.streaming.data.Video;
import com.soldatec.android.streaming.notifications.INotificationData;

public final class ShowInfoData implements INotificationData {
	public final int infoFragmentType;

	public int eventId;
	public int dayPointer;

	public Catchup catchup;
	public CatchupGroup catchupGroup;
	public String text;
	public App app;
	public ILiveVideo<?> streamOrService;
	public Video video;
	public int textResId;

	@Deprecated
	public ShowInfoData(int infoFragmentType) {
		this.infoFragmentType = infoFragmentType;
	}

	/**
	 * Factory for a plain text info payload that fixes the type code and fills only text, leaving
	 * every other field at its default.
	 */
	public static ShowInfoData createTextData(String text) {
		// info fragment type for plain text
		ShowInfoData showInfoData = new ShowInfoData(15);
		showInfoData.text = text;
		return showInfoData;
	}

	@Override
	public String toString() {
		return "ShowInfoData{" +
		       "infoFragmentType="
		       + InfoFragmentType$EnumUnboxingLocalUtility.stringValueOf(infoFragmentType)
		       + '}';
	}
}
