/*
 * Hosts a VOD search fragment inside a full-screen action row and routes the row's key, focus and
 * back events to it. The constructor inserts the fragment into the row's container, builds a
 * presenter for it and looks up the b1 button used as the focus target. Back while active clears
 * the fragment and fires a navigation notification to the VOD window. Up and down keys are always
 * consumed.
 */
package com.soldatec.android.streaming.activity.actions.vod_search;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.activity.MainActivity;
import com.soldatec.android.streaming.activity.actions.AbstractActionFullScreenRowHandler;
import com.soldatec.android.streaming.activity.actions.ActionListFragment;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.ShowInfoData;

public final class VodSearchActionRow extends AbstractActionFullScreenRowHandler
{
	/**
	 * Created once per row and placed in vodSearchContainer by the constructor's transaction.
	 */
	public final VodSearchFragment vodSearchFragment = new VodSearchFragment();
	public final Button b1;
	public final FrameLayout vodSearchContainer;

	public VodSearchActionRow(final ActionListFragment actionListFragment, View actionListFullScreenView, String rowViewId)
	{
		super(actionListFullScreenView, R.id.actionRowVodSearch, rowViewId);

		FragmentManager fragmentManager = actionListFragment.getFragmentManager();
		// The fragment cannot be attached without a manager, so construction fails at once.
		if (fragmentManager == null)
			throw new AssertionError("Fragment manager is null");
		
		vodSearchContainer = (FrameLayout) rowView.findViewById(R.id.vodSearchContainer);

		FragmentTransaction ft = fragmentManager.beginTransaction();
		// replace removes any fragment already in the container before adding this one under the
		// tag.
		ft.replace(R.id.vodSearchContainer, vodSearchFragment, "vod_search_fragment");
		
		Log.e("VodSearchActionRow","SearchId: vodSearchContainer.getId() = "+vodSearchContainer.getId());
		ft.commit();
		
		// The presenter is given the fragment and is not kept by this row.
		new VodSearchPresenter(vodSearchFragment);

		TextView tvQueryString = (TextView) vodSearchContainer.findViewById(R.id.tvQueryString);
		b1 = (Button) vodSearchContainer.findViewById(R.id.b1);

		setRowContent(true);
	}

	public final void focusRow()
	{
		if (null != this.b1)
		{
			MainActivity.tryToFocusView(b1);
		}
	}

	@Override
	public final boolean onBackPressedInternal()
	{
		// When the row is inactive, returning false leaves the back press to other handlers.
		if (this.rowActive)
		{
			vodSearchFragment.clearData();
			NotificationCenter.fire(NotificationType.NavigateToWindow, this,
					new NavigateToWindowData(NavigateToWindowData.NavigationPoints.VOD, -1L));
			return true;
		}
		return false;
	}
	
	@Override
	public final boolean onKeyDownPressed()
	{
		//Consume Event
		return true;
	}
	
	/**
	 * Consumed like the down key, so up never moves focus out of this row.
	 */
	@Override
	public final boolean onKeyUpPressed()
	{
		return true;
	}

	@Override
	public final void handleHeaderFocus(View view)
	{
		// Header focus passes -1 to the fragment instead of a content id.
		vodSearchFragment.selectCurrentContent(-1);
	}

	@Override
	public final void onHeaderButtonClicked(View view)
	{
		if (null != this.b1)
			b1.requestFocus();
	}

	public final boolean selectCurrentContent(long currentSelectedContentId)
	{
		// Fires the ShowInfo notification before forwarding the id, and always reports the event
		// handled.
		NotificationCenter.fire(NotificationType.ShowInfo, this, new ShowInfoData(18));
	
		vodSearchFragment.selectCurrentContent(currentSelectedContentId);
		return true;
	}
}
