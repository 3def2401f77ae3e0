/*
 * Keeps one AlarmManager alarm per work item, keyed by a system id stored in WorkDatabase.
 * setDelayedAlarm either reuses the stored id or allocates and saves a new one. It then sets an
 * exact RTC_WAKEUP alarm whose PendingIntent starts SystemAlarmService with ACTION_DELAY_MET and
 * the work id. cancelAlarm rebuilds the same intent and request code so that it matches that
 * PendingIntent.
 */
package app.work.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.IdGenerator

/**
 * Schedules alarms via AlarmManager and tracks their system ids in [WorkDatabase].
 *
 */
object AlarmScheduler {
    init {
        Logger.tagWithPrefix("Alarms")
    }

    /**
     * Zero, so ORing it into the flags below changes nothing.
     */
    const val DEFAULT_FLAGS = 0

    @JvmStatic
    fun cancelAlarm(context: Context, id: WorkGenerationalId, alarmId: Int) {
        // The nullable cast lets a missing alarm service skip the cancel.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val tag = AlarmIntents.TAG
        val intent = Intent(context, SystemAlarmService::class.java)
        intent.action = "ACTION_DELAY_MET"
        AlarmIntents.putWorkGenerationalId(intent, id)
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches, so
        // cancel runs only for an alarm that was set. Extras do not take part in PendingIntent
        // matching; the request code alarmId keeps different work items apart.
        val pendingIntent = PendingIntent.getService(
            context,
            alarmId,
            intent,
            DEFAULT_FLAGS or
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (pendingIntent != null && alarmManager != null) {
            // the logger and the id text are evaluated, nothing is written
            Logger.get()
            id.toString()
            alarmManager.cancel(pendingIntent)
        }
    }

    /**
     * Set an alarm to fire at some point in the future, i.e., when the delay duration has elapsed.
     *
     * @param context   A [Context] to be used with [AlarmManager] and its intents.
     * @param id       The [WorkGenerationalId] associated with the delayed task.
     * @param alarmTime The time in milliseconds when the delay duration elapses.
     */
    @JvmStatic
    fun setDelayedAlarm(
        context: Context,
        workDatabase: WorkDatabase,
        id: WorkGenerationalId,
        alarmTime: Long,
    ) {
        val dao: SystemIdInfoDao = workDatabase.systemIdInfoDao()
        val info: SystemIdInfo? = dao.getSystemIdInfo(id)
        // A stored id means an alarm may already exist. It is cancelled first, then replaced under
        // the same request code, and FLAG_UPDATE_CURRENT refreshes the extras.
        if (info != null) {
            val alarmId: Int = info.systemId
            cancelAlarm(context, id, alarmId)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val tag = AlarmIntents.TAG
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            AlarmIntents.putWorkGenerationalId(intent, id)
            val pendingIntent = PendingIntent.getService(
                context,
                alarmId,
                intent,
                DEFAULT_FLAGS or
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            if (alarmManager != null) {
                // With RTC_WAKEUP, alarmTime is a wall-clock time in milliseconds, and firing
                // wakes the device.
                AlarmSetter.setExact(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    alarmTime,
                    pendingIntent
                )
            }
        } else {
            // For the first alarm of this work, a new id is saved before the alarm is set, so
            // later calls and cancelAlarm find it. The row is kept even when no AlarmManager is
            // available.
            val allocator = IdGenerator(workDatabase)
            val id1 = allocator.nextAlarmManagerId()
            val systemIdInfo = SystemIdInfo(id.workSpecId, id.generation, id1)
            dao.insertSystemIdInfo(systemIdInfo)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val tag = AlarmIntents.TAG
            val intent = Intent(context, SystemAlarmService::class.java)
            intent.action = "ACTION_DELAY_MET"
            AlarmIntents.putWorkGenerationalId(intent, id)
            val pendingIntent = PendingIntent.getService(
                context,
                id1,
                intent,
                DEFAULT_FLAGS or
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            if (alarmManager != null) {
                AlarmSetter.setExact(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    alarmTime,
                    pendingIntent
                )
            }
        }
    }
}
