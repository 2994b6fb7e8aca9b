/*
 * Declares presenter calls for VOD search: setting a category and search-text filter, and
 * refreshing results.
 */
package com.soldatec.android.streaming.activity.actions.vod_search;

import com.soldatec.android.streaming.BasePresenter;

public interface VodContract$Presenter extends BasePresenter
{
	void result();

	void setFiltering(long categoryId, String sSearchString);

	void refreshVods();
}
