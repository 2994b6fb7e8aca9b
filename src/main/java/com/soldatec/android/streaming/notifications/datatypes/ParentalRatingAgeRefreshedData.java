/*
 * Immutable notification payload carrying the refreshed parental rating age as an int, passed
 * through unchanged from the constructor and reported by toString.
 */
package com.soldatec.android.streaming.notifications.datatypes;

import com.soldatec.android.streaming.notifications.INotificationData;

public final class ParentalRatingAgeRefreshedData implements INotificationData {
	public final int parentalRatingAge;

	public ParentalRatingAgeRefreshedData(int parentalRatingAge) {
		this.parentalRatingAge = parentalRatingAge;
	}

	@Override
	public String toString() {
		return "ParentalRatingAgeRefreshedData{" +
		       "parentalRatingAge=" + parentalRatingAge +
		       '}';
	}
}
