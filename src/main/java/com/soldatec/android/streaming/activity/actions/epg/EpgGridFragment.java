/*
 * Builds the EPG grid screen: onCreateView inflates a RecyclerView and connects it to an
 * EpgGridAdapter and a RelativeScrollLayoutManager. It then keeps the grid current through
 * NotificationCenter listeners. Data-refresh notifications redraw the adapter on the UI thread,
 * and recording or schedule changes call refreshEventTasks, which a Handler also repeats every
 * five minutes. A scroll listener follows the day of the first fully visible item and pushes it to
 * the adapter's timeline. onDestroyView unregisters the listeners and cancels the pending refresh,
 * and it relies on onCreateView having run first.
 */
package com.soldatec.android.streaming.activity.actions.epg;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.activity.actions.AbstractFragment;
import com.soldatec.android.streaming.activity.video.VideoFragment;
import com.soldatec.android.streaming.helpers.LogHelper;
import com.soldatec.android.streaming.notifications.INotificationData;
import com.soldatec.android.streaming.notifications.INotificationDataCallback;
import com.soldatec.android.streaming.notifications.INotificationNoDataCallback;
import com.soldatec.android.streaming.notifications.NotificationCenter;
import com.soldatec.android.streaming.notifications.NotificationType;
import com.soldatec.android.streaming.notifications.datatypes.ActionScrollListLayoutChangedData;
import com.soldatec.android.streaming.notifications.datatypes.FocusEpgEventChangedData;
import com.soldatec.android.streaming.notifications.datatypes.NavigateToWindowData;
import com.soldatec.android.streaming.notifications.datatypes.ScrollEpgToPositionData;
import com.soldatec.android.streaming.settings.ClientConfigSettings;

import java.util.Calendar;

public class EpgGridFragment extends AbstractFragment
{
	public RecyclerView rvEpgGrid = null;
	public EpgGridAdapter epgGridAdapter = null;
	public RelativeScrollLayoutManager epgGridLayoutManager = null;
	public Handler handler = null;
	public Runnable updateEpgGridRunnable = null;
	/**
	 * Stays -1 until assigned; EpgGridHeightRunnable applies it as the minimum height of the
	 * grid's parent view.
	 */
	public volatile int height = -1;
	/**
	 * A listener assigned before the view exists; onCreateView hands it to the new adapter and
	 * clears it, so a later assignment waits for the next onCreateView.
	 */
	public EpgGridAdapter.EpgGridAdapterListener listener = null;
	/**
	 * Reset to -1 whenever a FocusEpgEventChanged notification delivers a new lastEpgView.
	 */
	public Integer lastEpgPosition = -1;
	public View lastEpgView = null;
	/**
	 * Created lazily on the first scroll callback and reused after that.
	 */
	public RecyclerViewPositionHelper recyclerViewPositionHelper = null;

	/**
	 * Fails with an AssertionError until onCreateView has created the adapter, so every caller
	 * depends on the view having been built.
	 */
	public final EpgGridAdapter getEpgGridAdapter()
	{
		if (epgGridAdapter == null)
		{
			throw new AssertionError("epgGridAdapter is null");
		}

		return epgGridAdapter;
	}

	/**
	 * Posts the redraw to the UI thread, because RecyclerView adapters must be notified there; the
	 * notification callbacks below call this from whatever thread fires them.
	 */
	public final void notifyDataSetChanged()
	{
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				getEpgGridAdapter().notifyDataSetChanged();
			}
		});
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LogHelper.m();
		View v = inflater.inflate(R.layout.epg_grid_fragment, container, false);
		if (v == null)
		{
			throw new AssertionError("View is null");
		}

		Context context = getActivity();
		if (context == null) {
			throw new AssertionError("Activity is null");

		}
		// The layout manager gets the application context rather than the activity, so it does not
		// keep a reference to the activity.
		context = context.getApplicationContext();

		rvEpgGrid = (RecyclerView) v.findViewById(R.id.epggrid);

		if (rvEpgGrid == null)
		{
			throw new AssertionError("rvEpgGrid is null");
		}
		epgGridLayoutManager = new RelativeScrollLayoutManager(context);
		epgGridAdapter = new EpgGridAdapter(epgGridLayoutManager, rvEpgGrid);
		// Each new adapter starts with no selected event.
		epgGridAdapter.setSelectedEvent(null);


		if (listener != null)
		{
			epgGridAdapter.setEpgGridAdapterListener(listener);
			listener = null;
		}

		final RecyclerView theRvEpgGrid = rvEpgGrid;
		rvEpgGrid.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(final View view, final boolean hasFocus)
			{
				LogHelper.m(view + ", " + hasFocus);
				if (hasFocus)
				{
					// Scrolls only when the focused view carries RecyclerView item layout params,
					// that is, when it sits as an item; its layout position is then
					// smooth-scrolled into view.
					if (view.getLayoutParams() instanceof RecyclerView.LayoutParams)
					{
						int position = theRvEpgGrid.getChildLayoutPosition(view);
						theRvEpgGrid.smoothScrollToPosition(position);
					}
				}
			}
		});

		rvEpgGrid.setAdapter(epgGridAdapter);
		rvEpgGrid.setLayoutManager(epgGridLayoutManager) ;

		v.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				LogHelper.m(event);
				// Returning true consumes the key; returning false lets other handlers see it.
				switch(event.getKeyCode())
				{
					case KeyEvent.KEYCODE_NOTIFICATION:
					case KeyEvent.KEYCODE_F2:
					{
						// F2 and the notification key maximize the video only when the
						// remoteControl setting equals 2.
						if (ClientConfigSettings.getInstance().remoteControl == 2)
						{
							NotificationCenter.fire(NotificationType.MaximizeVideo, this, null);
							return true;
						}
						return false;
					}
					case KeyEvent.KEYCODE_MENU: //without leanback software the menu key opens the EPG search
					{
						// On devices without leanback software the key is consumed even when
						// epgSearch is off; in that case nothing opens.
						if (!MainApplication.doesDeviceHaveLeanbackSoftware(inflater.getContext()))
						{
							EpgGridFragment f = EpgGridFragment.this;

							if (ClientConfigSettings.getInstance().epgSearch)
							{
								NotificationCenter.fire(NotificationType.NavigateToWindow, f,
										new NavigateToWindowData(NavigateToWindowData.NavigationPoints.EPGSearch, -1L));
							}
							return true;
						}
						//on leanback devices the menu key is handled like key code 1007
					}
					case 1007: //non-standard key code
					{
						// Reached directly by key code 1007 and by the menu key on leanback
						// devices; it maximizes the video only when remoteControl equals 4.
						if (ClientConfigSettings.getInstance().remoteControl == 4)
						{
							NotificationCenter.fire(NotificationType.MaximizeVideo, this, null);
							return true;
						}
						return false;
					}
				}
				return false;
			}
		});

		// Each of these four refresh notifications redraws the whole grid through
		// notifyDataSetChanged.
		NotificationCenter.addListener(NotificationType.EpgRefreshed, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				notifyDataSetChanged();
			}
		}, false);

		NotificationCenter.addListener(NotificationType.ProductsRefreshed, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				notifyDataSetChanged();
			}
		}, false);
		
		NotificationCenter.addListener(NotificationType.ServicesRefreshed, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				notifyDataSetChanged();
			}
		}, false);
		
		NotificationCenter.addListener(NotificationType.StreamsRefreshed, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				notifyDataSetChanged();
			}
		}, false);

		NotificationCenter.addListenerWithData(NotificationType.ActionScrollListLayoutChanged, ActionScrollListLayoutChangedData.class, this, new INotificationDataCallback()
		{
			@Override
			public void onNotificationWithData(INotificationData data)
			{
				notifyDataSetChanged();
			}
		}, true);

		// The smooth scroll is posted to the UI thread because the notification may arrive on
		// another thread.
		NotificationCenter.addListenerWithData(NotificationType.ScrollEpgToPosition, ScrollEpgToPositionData.class, this, new INotificationDataCallback()
		{
			@Override
			public void onNotificationWithData(INotificationData data)
			{
				final ScrollEpgToPositionData scrollData = (ScrollEpgToPositionData) data;
				scrollData.toString();
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						rvEpgGrid.smoothScrollToPosition(scrollData.getPosition());
					}
				});
			}
		}, false);

		NotificationCenter.addListenerWithData(NotificationType.FocusEpgEventChanged, FocusEpgEventChangedData.class, this, new INotificationDataCallback() {
			@Override
			public void onNotificationWithData(INotificationData notificationData) {
				FocusEpgEventChangedData data = (FocusEpgEventChangedData) notificationData;
				// A null view leaves both fields unchanged; a non-null view replaces the stored
				// view and marks its position as unknown (-1).
				if (data.lastEpgView != null) {
					lastEpgPosition = -1;
					lastEpgView = data.lastEpgView;
				}

			}
		}, false);

		NotificationCenter.addListener(NotificationType.KeyEpgPressed, this, new INotificationNoDataCallback() {
			@Override
			public void onNotification(Object sender) {
				Log.i("EpgGridFragment", "onKeyEpgPressed: sender = " + sender);
				if (sender instanceof VideoFragment) {
					VideoFragment lVideoFragment = (VideoFragment) sender;

				}
			}
		}, false);

		// These four recording and schedule notifications only reload event tasks through
		// updateEpgGrid instead of redrawing the whole dataset.
		NotificationCenter.addListener(NotificationType.RecordingCatchupEventTaskCreated, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				updateEpgGrid();
			}
		}, false);
		
		NotificationCenter.addListener(NotificationType.DeleteRecordingCatchupEventTaskSuccess, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				updateEpgGrid();
			}
		}, false);
		
		NotificationCenter.addListener(NotificationType.ScheduledEventTaskCreated, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				updateEpgGrid();
			}
		}, false);
		
		NotificationCenter.addListener(NotificationType.ScheduledEventTaskDeleted, this, new INotificationNoDataCallback()
		{
			@Override
			public void onNotification(Object sender)
			{
				updateEpgGrid();
			}
		}, false);
		

		// Initial redraw, issued after every listener is registered.
		notifyDataSetChanged();

		// The Handler binds to the looper of the thread running onCreateView, so the timed refresh
		// runs there.
		handler = new Handler();
		// Reschedules itself after each refresh, giving a repeating chain of 1000 * 60 * 5 =
		// 300000 ms, which is five minutes; it reposts only while both the handler and the
		// runnable are set.
		updateEpgGridRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				updateEpgGrid();

				if (handler != null && updateEpgGridRunnable != null)
				{
					handler.postDelayed(updateEpgGridRunnable, 1000 * 60 * 5); //60 * 1000 = 1 minute
				}
			}
		};
		handler.postDelayed(updateEpgGridRunnable, 1000 * 60 * 5); //60 * 1000 = 1 minute


		/**
		 * Track the day that is currently scrolled into view
		 */
		rvEpgGrid.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				if (recyclerViewPositionHelper == null)
				{
					if (recyclerView == null) {
						throw new NullPointerException("Recycler View is null");
					}

					recyclerViewPositionHelper = new RecyclerViewPositionHelper(recyclerView);
				}

				// Returns -1 when no item is fully visible, and the bounds check then leaves
				// elementData null.
				int position = recyclerViewPositionHelper.findFirstCompletelyVisibleItemPosition();
				Object elementDataObject = null;
				EpgGridAdapter.ElementData elementData = null;
				if (position >= 0 && position < epgGridAdapter.elements.size())
				{
					elementData = epgGridAdapter.elements.get(position);
				}
				if (elementData != null)
				{
					elementDataObject = elementData.linkedObject;
				}

				// A Long linked object is read as epoch milliseconds. For example, scrolling from
				// a cell at 23:30 on the 14th to one at 00:15 on the 15th changes the day of month
				// from 14 to 15, which replaces the adapter's calendar and redraws the timeline.
				if (elementDataObject instanceof Long)
				{
					long linkedLong = ((Long) elementData.linkedObject).longValue();
					Calendar currentScrollCalendar = Calendar.getInstance();
					currentScrollCalendar.setTimeInMillis(linkedLong);
					// Only the day of month is compared, so scrolling within the same day causes
					// no timeline redraw.
					if (epgGridAdapter.currentScrollCalendar.get(Calendar.DAY_OF_MONTH) != currentScrollCalendar.get(Calendar.DAY_OF_MONTH))
					{
						epgGridAdapter.setCurrentScrollCalendar(currentScrollCalendar);
						getEpgGridAdapter().notifyDataSetChangedTimeline();
					}
				}
				else if (elementData != null)
				{

					Object linkedValue = elementData.linkedObject;
					if (linkedValue instanceof EpgGridEvent)
					{
						EpgGridEvent event = (EpgGridEvent) linkedValue;
						// For event cells the event's start calendar decides the day; a null start
						// leaves the timeline as it is.
						Calendar eventCalendar = event.getStartCalendar();
						if (eventCalendar != null)
						{
							LogHelper.m("event " + event);
							if (epgGridAdapter.currentScrollCalendar.get(Calendar.DAY_OF_MONTH) != eventCalendar.get(Calendar.DAY_OF_MONTH))
							{
								epgGridAdapter.setCurrentScrollCalendar(eventCalendar);
								getEpgGridAdapter().notifyDataSetChangedTimeline();
							}
						}
					}
					else
						{LogHelper.d("not event linkedObject " + elementData.linkedObject);}
				}
				else {LogHelper.d("elementData is null");}
			}
		});

		return v;
	}

	@Override
	public final void onDestroyView()
	{
		// Removes this fragment from every notification type, so no callback reaches a destroyed
		// view.
		NotificationType.removeListenerFromAllTypes(this);

		// A runnable without a handler breaks the invariant set in onCreateView and raises an
		// AssertionError; otherwise the pending five-minute refresh is cancelled.
		if (updateEpgGridRunnable != null)
		{
			if (handler == null)
			{
				throw new AssertionError("handler is null");
			}
			handler.removeCallbacks(updateEpgGridRunnable);
		}

		super.onDestroyView();
	}
	
	/**
	 * Reloads the adapter's event tasks; it is called both by the repeating timer and by the
	 * recording and schedule notifications.
	 */
	public final void updateEpgGrid()
	{
		EpgGridAdapter l = getEpgGridAdapter();
		l.refreshEventTasks();
	}
}
