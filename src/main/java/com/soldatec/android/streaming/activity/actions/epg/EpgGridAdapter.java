package com.soldatec.android.streaming.activity.actions.epg;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bromteck.intv_vmax_digital.android.streaming.R;
import com.soldatec.android.streaming.MainApplication;
import com.soldatec.android.streaming.Utils;
import com.soldatec.android.streaming.data.DataStore;
import com.soldatec.android.streaming.data.EpgEvent;
import com.soldatec.android.streaming.data.EpgStream;
import com.soldatec.android.streaming.data.ILiveVideo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Adapter of the EPG grid: a fixed corner cell, a time line on top, one row per stream or service with its logo
 * on the left and its EPG events along the time axis, and a line at the current time. Every cell is placed by the
 * {@link RelativeScrollLayoutManager} (drawn in the order events, current time line, time line, service column,
 * corner cell); the elements are rebuilt from the data store whenever the adapter is told
 * that its data changed.
 */
public final class EpgGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = "EpgGridAdapter";

	/**
	 * The fourth LayoutParams argument of each cell is its drawing order: 0 for events up to 4 for
	 * the corner cell, as listed above.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_TIMELINE = 1;
	public static final int TYPE_SERVICE = 2;
	public static final int TYPE_EVENT = 3;
	public static final int TYPE_NOW_LINE = 4;
	public static final int TYPE_FOOTER = 5;

	/**
	 * Durations in milliseconds.
	 */
	private static final long MINUTE = 60L * 1000L;
	private static final long HALF_HOUR = 30L * MINUTE;
	private static final long DAY = 24L * 60L * MINUTE;

	/** Receives what the grid cannot handle itself */
	public interface EpgGridAdapterListener {
		/** Focus moved up out of the first row of the grid */
		void focusTopContent();
	}

	/** One cell of the grid and where it is placed */
	public static final class ElementData {
		public final int type;
		/** Long (time in ms) for time line cells, ILiveVideo for service cells, EpgGridEvent for event cells */
		public final Object linkedObject;
		public final int rowIndex;
		public final int position;
		public final RelativeScrollLayoutManager.LayoutParams layoutParams;

		public ElementData(final int type, final Object linkedObject, final int rowIndex, final int position,
				final RelativeScrollLayoutManager.LayoutParams layoutParams) {
			this.type = type;
			this.linkedObject = linkedObject;
			this.rowIndex = rowIndex;
			this.position = position;
			this.layoutParams = layoutParams;
		}
	}

	public final RelativeScrollLayoutManager layoutManager;
	public final RecyclerView recyclerView;
	public final Context context;
	/**
	 * Replaced as a whole by rebuild and never changed afterwards. Readers take one local copy
	 * before indexing it.
	 */
	public volatile ArrayList<ElementData> elements = new ArrayList<>();
	/**
	 * After a rebuild, index i here is grid row i.
	 */
	public final ArrayList<ILiveVideo<?>> streamsAndServices = new ArrayList<>();
	public Calendar currentScrollCalendar = Calendar.getInstance();
	@Nullable
	public EpgGridAdapterListener listener;
	@Nullable
	public volatile EpgGridEvent selectedEvent;

	/**
	 * Pixel sizes; minuteWidthPx is at least 1 because it is used as a divisor in
	 * visibleStartTime.
	 */
	public final int minuteWidthPx;
	public final int rowHeightPx;
	public final int timelineHeightPx;
	public final int serviceColumnWidthPx;
	public final int nowLineWidthPx;

	/** Start and end of the time window the grid shows */
	public long gridStart;
	public long gridEnd;
	public boolean scrolledToNow = false;

	/** First and (exclusive) last element position of the events of each row */
	public int[] rowEventStart = new int[0];
	/**
	 * Both arrays are indexed by row and have one entry per row; an end is one past the row's last
	 * event.
	 */
	public int[] rowEventEnd = new int[0];
	public int headerPosition = -1;
	public int timelineStart = -1;
	public int timelineEnd = -1;

	/**
	 * The channel each recycled service cell was last bound to, so a stale link cannot select or
	 * clear another channel's cell.
	 */
	private final HashMap<EpgGridServiceViewHolder, ILiveVideo<?>> serviceHolderOwners = new HashMap<>();
	/**
	 * A call made while a rebuild runs returns at once.
	 */
	private boolean rebuilding = false;

	public EpgGridAdapter(final RelativeScrollLayoutManager layoutManager, final RecyclerView recyclerView) {
		this.layoutManager = layoutManager;
		this.recyclerView = recyclerView;
		this.context = recyclerView.getContext();
		final boolean mobile = MainApplication.isMobile(context);
		final float density = context.getResources().getDisplayMetrics().density;
		minuteWidthPx = Math.max(1, layoutManager.minuteWidthPx);
		rowHeightPx = (int) ((mobile ? 56 : 64) * density);
		timelineHeightPx = (int) (40 * density);
		serviceColumnWidthPx = (int) ((mobile ? 120 : 200) * density);
		nowLineWidthPx = Math.max(1, (int) (2 * density));
		layoutManager.focusOffsetXPixels = serviceColumnWidthPx;
		layoutManager.focusOffsetYPixels = timelineHeightPx;
		// Must come before rebuild(), since xOf needs gridStart.
		setTimeWindow(System.currentTimeMillis());

		// Rebuild the cells whenever the adapter is told that the data changed
		registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				rebuild();
			}
		});
		rebuild();
	}

	public void setEpgGridAdapterListener(@Nullable final EpgGridAdapterListener listener) {
		this.listener = listener;
	}

	public void setCurrentScrollCalendar(final Calendar calendar) {
		// A copy, so later changes to the caller's calendar do not change the day in the corner
		// cell.
		currentScrollCalendar = (Calendar) calendar.clone();
	}

	/** The window starts at yesterday's midnight and spans four days */
	private void setTimeWindow(final long now) {
		final Calendar start = Calendar.getInstance();
		start.setTimeInMillis(now);
		start.set(Calendar.HOUR_OF_DAY, 0);
		start.set(Calendar.MINUTE, 0);
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		start.add(Calendar.DAY_OF_YEAR, -1);
		gridStart = start.getTimeInMillis();
		// For example, at 15:20 on a Tuesday the window runs from Monday 00:00 to Friday 00:00.
		gridEnd = gridStart + 4 * DAY;
	}

	private int xOf(final long time) {
		// Whole minutes only (integer division). With a 200 px column and 5 px per minute, 90
		// minutes after gridStart gives 200 + 450 = 650.
		return serviceColumnWidthPx + (int) ((time - gridStart) / MINUTE) * minuteWidthPx;
	}

	private int yOfRow(final int row) {
		return timelineHeightPx + row * rowHeightPx;
	}

	private static String titleOf(final EpgEvent event) {
		// An event without details gets a null title, so its cell shows the no-information text.
		if (event.detailsMap.isEmpty()) {
			return null;
		}
		return event.getDetails().title;
	}

	/** Reads the streams and services and their EPG from the data store and places every cell */
	public void rebuild() {
		if (rebuilding) {
			return;
		}
		rebuilding = true;
		try {
			final long now = System.currentTimeMillis();
			// Once now reaches the last day, the window moves: on Thursday 00:00 the window
			// Mon–Fri becomes Wed–Sat. The grid then scrolls to now again.
			if (now >= gridEnd - DAY) {
				setTimeWindow(now);
				scrolledToNow = false;
			}
			final String noInformation = context.getString(R.string.epgEventDetails_noInformation);
			final ArrayList<ElementData> newElements = new ArrayList<>();
			// A copy, so the row indexes below stay fixed while the data store changes.
			final ArrayList<ILiveVideo<?>> rows = new ArrayList<>(DataStore.getInst().getStreamsAndServices(-1));
			final int[] eventStart = new int[rows.size()];
			final int[] eventEnd = new int[rows.size()];

			// Corner cell with the day shown
			headerPosition = newElements.size();
			newElements.add(new ElementData(TYPE_HEADER, null, -1, headerPosition,
					new RelativeScrollLayoutManager.LayoutParams(1, 0, 0, 4, serviceColumnWidthPx, timelineHeightPx, false, false)));

			// Time line, one cell per half hour
			timelineStart = newElements.size();
			// 4 days of half hours give 192 cells, at positions 1 to 192 after the corner cell.
			for (long t = gridStart; t < gridEnd; t += HALF_HOUR) {
				final int position = newElements.size();
				newElements.add(new ElementData(TYPE_TIMELINE, t, -1, position,
						new RelativeScrollLayoutManager.LayoutParams(1, xOf(t), 0, 2, (int) (HALF_HOUR / MINUTE) * minuteWidthPx, timelineHeightPx, true, false)));
			}
			timelineEnd = newElements.size();

			// Line at the current time
			newElements.add(new ElementData(TYPE_NOW_LINE, now, -1, newElements.size(),
					new RelativeScrollLayoutManager.LayoutParams(1, xOf(now), timelineHeightPx, 1, nowLineWidthPx, -1, true, false)));

			for (int row = 0; row < rows.size(); row++) {
				final ILiveVideo<?> streamOrService = rows.get(row);
				final int y = yOfRow(row);
				newElements.add(new ElementData(TYPE_SERVICE, streamOrService, row, newElements.size(),
						new RelativeScrollLayoutManager.LayoutParams(1, 0, y, 3, serviceColumnWidthPx, rowHeightPx, false, true)));

				eventStart[row] = newElements.size();
				int currentEventPosition = -1;
				// covered is the end of the last placed stretch of this row. Events are taken in
				// list order; one ending at or before it, starting at or after gridEnd, or with no
				// length is dropped.
				long covered = gridStart;
				// A stream without an EPG id (0 or less) gets a row of no-information cells only.
				final EpgStream epgStream = streamOrService.getEpgStreamId() > 0
						? DataStore.getInst().getEpgStream(context, streamOrService.getEpgStreamId()) : null;
				final ArrayList<EpgGridEvent> rowEvents = new ArrayList<>();
				if (epgStream != null) {
					// The event list is iterated under its own lock.
					synchronized (epgStream.events) {
						for (final EpgEvent event : epgStream.events) {
							if (event == null) {
								continue;
							}
							final long start = event.getStartCalendar().getTimeInMillis();
							final long end = event.getEndCalendar().getTimeInMillis();
							if (end <= covered || start >= gridEnd || end <= start) {
								continue;
							}
							// Fills the gap before this event. Nothing is added when the event
							// starts at or before covered.
							addNoInformation(rowEvents, streamOrService, row, noInformation, covered, start);
							final String title = titleOf(event);
							rowEvents.add(new EpgGridEvent(event, streamOrService, row, title != null ? title : noInformation));
							covered = end;
						}
					}
				}
				// Fills up to gridEnd, so the row reaches the end of the window. A row without EPG
				// gets 192 half-hour cells.
				addNoInformation(rowEvents, streamOrService, row, noInformation, covered, gridEnd);
				for (final EpgGridEvent gridEvent : rowEvents) {
					// Clipped to the window: an event that began before yesterday's midnight
					// starts at the left edge.
					final long start = Math.max(gridEvent.getStartTime(), gridStart);
					final long end = Math.min(gridEvent.eventEndTime, gridEnd);
					final int x = xOf(start);
					// At least 1 px, so an event shorter than a minute still has a cell.
					final int width = Math.max(1, xOf(end) - x);
					final int position = newElements.size();
					// If several cells contain now, the last one wins.
					if (start <= now && now < end) {
						currentEventPosition = position;
					}
					newElements.add(new ElementData(TYPE_EVENT, gridEvent, row, position,
							new RelativeScrollLayoutManager.LayoutParams(1, x, y, 0, width, rowHeightPx, true, true)));
				}
				eventEnd[row] = newElements.size();
				// Read by EpgActionRow.selectCurrentContent; -1 means no cell contains now.
				streamOrService.setCurrentEventEpgPosition(currentEventPosition);
			}

			if (rows.isEmpty()) {
				// Nothing to show: a line saying so below the time line
				newElements.add(new ElementData(TYPE_FOOTER, noInformation, -1, newElements.size(),
						new RelativeScrollLayoutManager.LayoutParams(1, 0, timelineHeightPx, 1, -1, rowHeightPx, false, true)));
			}

			// The layout manager's maps are swapped in one step under lpsMutex; the scroll bounds
			// are reset to 0 before the new cells are added.
			synchronized (layoutManager.lpsMutex) {
				layoutManager.layoutParamsMapUpdate = new SparseArray<>();
				layoutManager.layoutParamsZYXSortedTreeMapUpdate = new TreeMap<>();
				layoutManager.minScrollX = 0;
				layoutManager.maxScrollX = 0;
				layoutManager.minScrollY = 0;
				layoutManager.maxScrollY = 0;
				for (final ElementData element : newElements) {
					layoutManager.addLayoutParams(element.position, element.layoutParams);
				}
				layoutManager.layoutParamsMap = layoutManager.layoutParamsMapUpdate;
				layoutManager.layoutParamsZYXSortedTreeMap = layoutManager.layoutParamsZYXSortedTreeMapUpdate;
			}

			if (!scrolledToNow && !rows.isEmpty()) {
				// Start with the current half hour at the left edge
				layoutManager.scrolledX = xOf(now - (now - gridStart) % HALF_HOUR) - serviceColumnWidthPx;
				scrolledToNow = true;
			}

			// Row indexes in rowEventStart/rowEventEnd and positions in elements match only once
			// all four are set.
			streamsAndServices.clear();
			streamsAndServices.addAll(rows);
			rowEventStart = eventStart;
			rowEventEnd = eventEnd;
			elements = newElements;

			final EpgGridEvent selected = selectedEvent;
			// Only when the grid holds the focus, so a rebuild does not take the focus from
			// elsewhere.
			if (selected != null && recyclerView.hasFocus()) {
				// the cells were placed anew: once they are laid out, the focus goes back to the same channel and time
				afterLayout(() -> focusEvent(selected));
			}
		} catch (RuntimeException e) {
			// Errors are logged, not thrown. Fields set before the failure keep their new values,
			// the rest their old ones.
			Log.e(TAG, "Error building the EPG grid", e);
		} finally {
			// Cleared in any case, so the next rebuild can run.
			rebuilding = false;
		}
	}

	/** Cells for a stretch of time without EPG information, one per half hour of the time line */
	private void addNoInformation(final ArrayList<EpgGridEvent> rowEvents, final ILiveVideo<?> streamOrService, final int row,
			final String noInformation, final long from, final long to) {
		// Cells end on the time line's half hours: 10:10 to 11:40 gives 10:10–10:30, 10:30–11:00,
		// 11:00–11:30 and 11:30–11:40. from >= to adds nothing.
		for (long start = from; start < to; start += HALF_HOUR - (start - gridStart) % HALF_HOUR) {
			rowEvents.add(new EpgGridEvent(streamOrService, row, noInformation, start,
					Math.min(to, start + HALF_HOUR - (start - gridStart) % HALF_HOUR)));
		}
	}

	/** Re-reads the recording and scheduling state of the events (and moves the line of the current time) */
	public void refreshEventTasks() {
		// Posted, so the rebuild runs later on the UI thread, not inside the caller.
		recyclerView.post(this::notifyDataSetChanged);
	}

	/** Shows the day that is scrolled into view in the corner cell */
	public void notifyDataSetChangedTimeline() {
		// Only header cells currently on screen are relabelled; nothing is rebound.
		for (int i = 0; i < recyclerView.getChildCount(); i++) {
			final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
			if (holder instanceof EpgGridHeaderViewHolder) {
				bindHeader(holder.itemView);
			}
		}
	}

	public void setSelectedEvent(@Nullable final EpgGridEvent event) {
		final EpgGridEvent previous = selectedEvent;
		selectedEvent = event;
		// The old channel's cell is cleared only when the channel changes, and only while that
		// cell is still bound to it.
		if (previous != null && (event == null || previous.streamOrService != event.streamOrService)) {
			final EpgGridServiceViewHolder holder = previous.streamOrService.getEpgGridServiceViewHolder();
			if (holder != null && serviceHolderOwners.get(holder) == previous.streamOrService) {
				holder.setRowSelected(false);
			}
		}
		if (event != null) {
			final EpgGridServiceViewHolder holder = event.streamOrService.getEpgGridServiceViewHolder();
			if (holder != null && serviceHolderOwners.get(holder) == event.streamOrService) {
				holder.setRowSelected(true);
			}
		}
	}

	@Override
	public int getItemCount() {
		return elements.size();
	}

	@Override
	public int getItemViewType(final int position) {
		return elements.get(position).type;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case TYPE_HEADER:
				return new EpgGridHeaderViewHolder(inflater.inflate(R.layout.epg_grid_cell_header, parent, false));
			case TYPE_TIMELINE:
				return new EpgGridTimelineViewHolder(inflater.inflate(R.layout.epg_grid_cell_timeline, parent, false));
			case TYPE_SERVICE:
				return new EpgGridServiceViewHolder(inflater.inflate(R.layout.epg_grid_cell_service, parent, false));
			case TYPE_NOW_LINE:
				return new EpgGridNowLineViewHolder(inflater.inflate(R.layout.epg_grid_cell_now_line, parent, false));
			case TYPE_FOOTER:
				return new EpgGridFooterViewHolder(inflater.inflate(R.layout.epg_grid_cell_footer, parent, false));
			default: {
				final EpgGridEventViewHolder holder = new EpgGridEventViewHolder(this, recyclerView,
						inflater.inflate(R.layout.epg_grid_cell_event, parent, false), false);
				holder.epgEventFocusLayout.setOnClickListener(new EpgGridEventViewHolderClosure2(holder));
				holder.epgEventFocusLayout.setOnKeyListener(new EpgGridEventViewHolderLambda1(holder));
				return holder;
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
		final ElementData data = elements.get(position);
		switch (data.type) {
			case TYPE_HEADER:
				bindHeader(holder.itemView);
				break;
			case TYPE_TIMELINE: {
				final Calendar time = Calendar.getInstance();
				time.setTimeInMillis((Long) data.linkedObject);
				((EpgGridTimelineViewHolder) holder).tvLabel.setText(Utils.getShortTime(time));
				break;
			}
			case TYPE_SERVICE: {
				final EpgGridServiceViewHolder serviceHolder = (EpgGridServiceViewHolder) holder;
				final ILiveVideo<?> streamOrService = (ILiveVideo<?>) data.linkedObject;
				// A cell rebound to another channel unlinks its previous channel, but only if that
				// channel still points at this cell.
				final ILiveVideo<?> previousOwner = serviceHolderOwners.put(serviceHolder, streamOrService);
				if (previousOwner != null && previousOwner != streamOrService && previousOwner.getEpgGridServiceViewHolder() == serviceHolder) {
					previousOwner.setEpgGridServiceViewHolder(null);
				}
				streamOrService.setEpgGridServiceViewHolder(serviceHolder);
				serviceHolder.tvEpgServiceNumber.setText(String.valueOf(streamOrService.getLcn()));
				serviceHolder.tvEpgServiceName.setText(streamOrService.getName());
				Utils.loadImageIntoImageView(context, serviceHolder.ivEpgServiceLogo, streamOrService.getImgUrl(), null,
						R.drawable.default_logo_services, 1);
				final EpgGridEvent selected = selectedEvent;
				serviceHolder.setRowSelected(selected != null && selected.streamOrService == streamOrService);
				break;
			}
			case TYPE_EVENT: {
				final EpgGridEventViewHolder eventHolder = (EpgGridEventViewHolder) holder;
				final EpgGridEvent event = (EpgGridEvent) data.linkedObject;
				eventHolder.event = event;
				eventHolder.data = data;
				eventHolder.tvLabel.setText(event.title);
				// The catch-up mark shows only for events with a catch-up id that have already
				// started.
				final boolean catchupAvailable = event.catchupId > 0 && event.getStartTime() < System.currentTimeMillis();
				final ImageView indicator = eventHolder.ivCatchupIndicator;
				if (indicator != null) {
					indicator.setVisibility(catchupAvailable || event.isRecorded ? View.VISIBLE : View.GONE);
				}
				break;
			}
			case TYPE_FOOTER: {
				final TextView label = holder.itemView.findViewById(R.id.tvEpgGridCellLabel);
				label.setText((String) data.linkedObject);
				break;
			}
			default:
				break;
		}
	}

	private void bindHeader(final View itemView) {
		final TextView label = itemView.findViewById(R.id.tvEpgGridCellLabel);
		if (label != null) {
			label.setText(Utils.getDayFormatted(itemView.getContext(), currentScrollCalendar));
		}
	}

	/** Time at the left edge of the visible events */
	private long visibleStartTime() {
		// Whole minutes: scrolledX 11700 at 5 px per minute is 2340 minutes after gridStart.
		return gridStart + (long) (layoutManager.scrolledX / minuteWidthPx) * MINUTE;
	}

	/**
	 * Position of the event of a row that runs at the given time (or the nearest one): the last one started by then, as
	 * the end of a running event may reach into the next one (the home's cells add 30 s to it)
	 */
	public int findEventAt(final int row, final long time) {
		// Also covers -1 from indexOf for a channel no longer in the grid. An empty row returns
		// -1.
		if (row < 0 || row >= rowEventStart.length) {
			return -1;
		}
		final ArrayList<ElementData> list = elements;
		int best = -1;
		for (int position = rowEventStart[row]; position < rowEventEnd[row] && position < list.size(); position++) {
			final EpgGridEvent event = (EpgGridEvent) list.get(position).linkedObject;
			if (event.getStartTime() > time) {
				if (best < 0) {
					best = position;
				}
				break;
			}
			best = position;
		}
		return best;
	}

	/** Moves the focus from the event at the given position to the next event in the given direction */
	public void focusSearch(final View itemView, final int rowIndex, final int position, final int direction) {
		final ArrayList<ElementData> list = elements;
		if (position < 0 || position >= list.size() || !(list.get(position).linkedObject instanceof EpgGridEvent)
				|| rowIndex < 0 || rowIndex >= rowEventStart.length) {
			return;
		}
		final EpgGridEvent event = (EpgGridEvent) list.get(position).linkedObject;
		// The later of the event's start and the left edge, so up and down from a long, partly
		// hidden event land on a visible cell.
		final long referenceTime = Math.max(event.getStartTime(), visibleStartTime());
		int target = -1;
		switch (direction) {
			case View.FOCUS_LEFT:
				// Left and right stay in the row and do not wrap.
				if (position - 1 >= rowEventStart[rowIndex]) {
					target = position - 1;
				}
				break;
			case View.FOCUS_RIGHT:
				if (position + 1 < rowEventEnd[rowIndex]) {
					target = position + 1;
				}
				break;
			case View.FOCUS_UP:
				// Up from the first row leaves the grid through the listener.
				if (rowIndex == 0) {
					if (listener != null) {
						listener.focusTopContent();
					}
					return;
				}
				target = findEventAt(rowIndex - 1, referenceTime);
				break;
			case View.FOCUS_DOWN:
				if (rowIndex + 1 < rowEventStart.length) {
					target = findEventAt(rowIndex + 1, referenceTime);
				}
				break;
			default:
				break;
		}
		if (target >= 0) {
			focusElement(target);
		}
	}

	/** Moves the focus one page of rows up or down */
	public void pageScroll(final View itemView, final int rowIndex, final boolean up) {
		final int position = recyclerView.getChildAdapterPosition(itemView);
		final ArrayList<ElementData> list = elements;
		if (position < 0 || position >= list.size() || rowEventStart.length == 0) {
			return;
		}
		final Object linked = list.get(position).linkedObject;
		final long referenceTime = linked instanceof EpgGridEvent
				? Math.max(((EpgGridEvent) linked).getStartTime(), visibleStartTime()) : visibleStartTime();
		// For example, a 600 px grid with a 40 px time line and 64 px rows moves 8 rows. The
		// target is kept between the first and the last row.
		final int visibleRows = Math.max(1, (recyclerView.getHeight() - timelineHeightPx) / rowHeightPx);
		final int targetRow = Math.max(0, Math.min(rowEventStart.length - 1, up ? rowIndex - visibleRows : rowIndex + visibleRows));
		if (targetRow != rowIndex) {
			final int target = findEventAt(targetRow, referenceTime);
			if (target >= 0) {
				focusElement(target);
			}
		}
	}

	/** Scrolls to the element at the given position (the current event of a stream or service) and focuses it */
	public void scrollToCurrentElementAndFocus(final int position, final RecyclerView recyclerView) {
		// Positions out of range are ignored.
		if (position >= 0 && position < elements.size()) {
			focusElement(position);
		}
	}

	/** Scrolls the element at the given position into view and gives its cell the focus */
	public void focusElement(final int position) {
		layoutManager.scrollToPosition(position);
		// Retried only when no cell exists at the position. A cell that refuses the focus is not
		// retried, which avoids an endless loop.
		if (!requestFocusAt(position) && recyclerView.findViewHolderForAdapterPosition(position) == null) {
			// not laid out yet: try again after the next layout pass, at the same channel and time (the cells may be placed anew)
			final EpgGridEvent event = (EpgGridEvent) elements.get(position).linkedObject;
			afterLayout(() -> focusEvent(event));
		}
	}

	/** Gives the focus to the cell of the event's channel at its time (or at the left edge of the grid if later) */
	private void focusEvent(final EpgGridEvent event) {
		// Looked up again by channel and time, since a rebuild may have moved the positions. A
		// channel that is gone gives -1, and nothing happens. No focus is given while the grid is
		// hidden.
		final int position = findEventAt(streamsAndServices.indexOf(event.streamOrService), Math.max(event.getStartTime(), visibleStartTime()));
		if (position >= 0 && recyclerView.isShown()) {
			focusElement(position);
		}
	}

	/** Runs the action once, after the next layout pass */
	private void afterLayout(final Runnable action) {
		recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first, so the action runs once even if it registers another listener.
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				action.run();
			}
		});
	}

	private boolean requestFocusAt(final int position) {
		final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
		// Only event cells take the focus.
		if (holder instanceof EpgGridEventViewHolder) {
			return ((EpgGridEventViewHolder) holder).epgEventFocusLayout.requestFocus();
		}
		return false;
	}
}
