/*
 * Static wrapper that schedules one exact alarm.
 */
package app.work.alarm

import android.app.AlarmManager
import android.app.PendingIntent

/** The exact-alarm call that AlarmScheduler makes through a helper (as WorkManager's Alarms do). */
object AlarmSetter {
    @JvmStatic
    fun setExact(alarmManager: AlarmManager, type: Int, triggerAtMillis: Long, operation: PendingIntent) {
        // A later alarm with an equal PendingIntent replaces this one.
        alarmManager.setExact(type, triggerAtMillis, operation)
    }
}
