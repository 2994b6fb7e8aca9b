/*
 * Groups a row's view, its action handler and the handler's index; the constructor sets them to
 * null, null and zero.
 */
package com.soldatec.android.streaming.data;

import android.view.View;

import com.soldatec.android.streaming.activity.actions.AbstractRecyclerViewActionRowHandler;

public final class DynamicRowInfo
{
	public View m_view;
	public AbstractRecyclerViewActionRowHandler m_handler;
	public int m_rowHandlerIndex;

	public DynamicRowInfo()
	{
		m_view = null;
		m_handler = null;
		m_rowHandlerIndex = 0;
	}
}
