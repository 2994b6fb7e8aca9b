/*
 * Cleans up after a scheduled task reports completion. If the task is completed, it looks up the
 * EPG event by stream and event id and clears the event's recorded or scheduled flag by task type.
 * It then saves that stream's EPG data and fires a deleted notification. Finally it removes the
 * task from the store and saves the scheduled list. Tasks not marked completed are ignored.
 */
package com.soldatec.android.streaming.activity

import com.soldatec.android.streaming.data.DataStore
import com.soldatec.android.streaming.data.EpgEvent
import com.soldatec.android.streaming.data.EpgStream
import com.soldatec.android.streaming.data.ScheduledTask
import com.soldatec.android.streaming.notifications.INotificationData
import com.soldatec.android.streaming.notifications.INotificationDataCallback
import com.soldatec.android.streaming.notifications.NotificationCenter
import com.soldatec.android.streaming.notifications.NotificationType
import com.soldatec.android.streaming.notifications.datatypes.ScheduledTaskCompletedData

class MainActivityDataCallback20 : INotificationDataCallback<ScheduledTaskCompletedData> {
    constructor(_target: MainActivity) {
        target = _target
    }
    val target: MainActivity
    override fun onNotificationWithData(dataIn: ScheduledTaskCompletedData?) {
        // A null payload makes this cast throw instead of returning.
        val data = dataIn as ScheduledTaskCompletedData

            val dataStore = DataStore.getInst()

            val scheduledTask: ScheduledTask = data.scheduledTask

            if (scheduledTask.isCompleted) {
                dataStore.scheduledTasks.contains(scheduledTask)
                val eventId: Int = scheduledTask.eventId
                val streamId: Int = scheduledTask.streamId
                // A missing stream or event skips the flag change, EPG save and notification, but
                // the task is still removed below.
                val epgStream: EpgStream? = dataStore.getEpgStream(target, streamId)
                if (epgStream != null) {
                    val event: EpgEvent? = epgStream.eventIdMap.get(eventId)
                    if (event != null) {
                        // task type 1 is a recording, task type 2 a scheduled reminder
                        if (scheduledTask.taskType == 1) {
                            event.isRecorded = false
                        } else if (scheduledTask.taskType == 2) {
                            event.isScheduled = false
                        }
                        // A task type other than 1 or 2 changes neither flag, yet the save and
                        // notification still happen.
                        dataStore.saveEpgDataToDisk(target, event.epgStream.epgStreamId)
                        NotificationCenter.fire(NotificationType.ScheduledEventTaskDeleted, dataStore, null)
                    }
                }
                // Reached for every completed task, whether or not a matching event was found.
                dataStore.scheduledTasks.remove(scheduledTask)
                dataStore.saveScheduledEventsToDisk(target)
            }
    }
}
