/*
 * Holds the programme guide events of one stream, built once from a JSON array and then looked up
 * by event id or relative to the present time. The JSON constructor parses each event, marks it
 * scheduled or recorded from the scheduled tasks in DataStore, and insertion-sorts it by start
 * time. It then derives the id index and the per-day start positions from the sorted list.
 * getEventRelativeToCurrent keeps a cursor into that list that moves forward as time passes, so
 * each call resumes where the last search stopped.
 */
package com.soldatec.android.streaming.data;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public final class EpgStream {
    public final int epgStreamId;
    /**
     * Keyed by eventId and filled after sorting, so when two events share an id the one later in
     * start order is kept.
     */
    public final SparseArray<EpgEvent> eventIdMap;
    // List of all events of this stream in chronological order
    public final ArrayList<EpgEvent> events;
    // Pointers to events list, pointing to the first event of every day
    public final ArrayList<Integer> dayPointers;

    // Position of current event in events list
    // The search for the current event starts at this pointer
    public int currentEventPointer;

    /**
     * Creates an empty stream, on which getEvent and getEventRelativeToCurrent both return null.
     */
    public EpgStream(final int epgStreamId) {
        this.eventIdMap = new SparseArray<>();
        this.events = new ArrayList<>();
        this.dayPointers = new ArrayList<>();
        this.epgStreamId = epgStreamId;
    }

    public final EpgEvent getEvent(final int eventId) {
        int index;
        EpgEvent event = null;
        // A negative index means no event with this id was loaded, and null is returned.
        index = eventIdMap.indexOfKey(eventId);

        if (index >= 0) {
            event = eventIdMap.valueAt(index);
        }
        return event;
    }

    /**
     * @param which =-1 previous event, =0 current event, =1 next event etc.
     */
    public final EpgEvent getEventRelativeToCurrent(final int which) {
        final ArrayList<EpgEvent> list = events;

        if (list.size() == 0) {
            return null;
        }

        EpgEvent event = null;
        Calendar now = Calendar.getInstance();

        synchronized (list) {
            // Moves the cursor past events that have ended and stops at the first non-null event
            // that is running (started before now, not yet ended) or still to come; if none is
            // found the cursor ends at the list size. Example: events 10:00–11:00, 11:00–12:00 and
            // 12:00–13:00 at 11:30 leave the cursor on index 1, so which -1, 0 and 1 give indexes
            // 0, 1 and 2.
            for (; currentEventPointer < list.size(); currentEventPointer++) {
                event = list.get(currentEventPointer);
                if (event != null && (event.getStartCalendar().after(now) || (!event.getEndCalendar().before(now) && event.getStartCalendar().before(now)))) {
                    break;
                }
            }
        }

        now = Calendar.getInstance();
        event = null;

        synchronized (list) {
            // An offset outside the list, such as -1 with the cursor at 0 or 0 with the cursor at
            // the list size, yields null.
            if ((currentEventPointer + which) >= 0 && list.size() > (currentEventPointer + which)) {
                event = list.get(currentEventPointer + which);

                if (event != null && which == 0 && event.getEndCalendar().before(now)) { // did not find any event, because current one already ended
                    event = null;
                }
            }
        }

        return event;
    }

    public EpgStream(final int epgStreamId, final JSONArray response) {
        this.eventIdMap = new SparseArray<>();
        this.events = new ArrayList<>();
        this.dayPointers = new ArrayList<>();
        this.epgStreamId = epgStreamId;

        synchronized (this.events) {
            this.events.clear();

            if (response != null) {
                // We need to know which events are already scheduled or recorded and which are not -> create hash map
                final HashMap<Integer, Integer> eventIdToTaskTypeMap = new HashMap<>();
                final DataStore dataStore = DataStore.getInst();
                // Only tasks of this stream are indexed, and a later task with the same eventId
                // replaces the earlier one's type.
                for (ScheduledTask st : dataStore.scheduledTasks) {
                    if (st.streamId == epgStreamId) {
                        eventIdToTaskTypeMap.put(st.eventId, st.taskType);
                    }
                }
                for (int i = 0; i < response.length(); i = i + 1) {
                    final EpgEvent e = new EpgEvent(this);
                    boolean saved = false;
                    try {
                        e.load(response.getJSONObject(i));
                        final Integer taskType = eventIdToTaskTypeMap.get(e.eventId);
                        if (taskType != null) {
                            // Task type 2 marks the event as scheduled; any other type found for
                            // its id marks it as recorded.
                            if (taskType.equals(2)) {
                                e.isScheduled = true;
                            } else {
                                e.isRecorded = true;
                            }
                        }
                        // Scanning from the end, the event goes right after the last event that
                        // starts strictly earlier, or at the front if there is none. Example:
                        // starts 10:00, 12:00, 11:00 arriving in that order end up as 10:00,
                        // 11:00, 12:00; an event with the same start as an existing one is placed
                        // before it.
                        for (int j = (this.events.size() - 1); j >= 0; j--) {
                            final EpgEvent e2 = this.events.get(j);

                            if (e2 == null) {
                                continue;
                            }

                            saved = e2.getStartCalendar().before(e.getStartCalendar());

                            if (saved) {
                                this.events.add((j + 1), e);
                                break;
                            }
                        }
                        if (!saved) {
                            this.events.add(0, e);
                        }
                    } catch (final JSONException jex) {
                        jex.printStackTrace();
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Records the index where each new day begins, comparing only the day of year with the
            // previous non-null event. Example: events on days 100, 100 and 101 give dayPointers
            // [0, 2].
            int lastDayOfYear = -1;
            for (int i = 0; i < this.events.size(); i = i + 1) {
                final EpgEvent e = this.events.get(i);

                if (e == null) {
                    continue;
                }

                this.eventIdMap.put(e.eventId, e);

                final int dayOfYear = e.getStartCalendar().get(Calendar.DAY_OF_YEAR);
                if (dayOfYear != lastDayOfYear) {
                    this.dayPointers.add(i);
                    lastDayOfYear = dayOfYear;
                }
            }

        }
    }
}
