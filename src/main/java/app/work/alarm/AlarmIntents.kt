/*
 * Supplies the log tag and intent extras that tell WorkManager's system alarm service which work a
 * delay-met intent is for.
 */
package app.work.alarm

import android.content.Intent
import androidx.work.Logger
import androidx.work.impl.model.WorkGenerationalId

/**
 * The extras by which WorkManager's SystemAlarmService finds the work of a delay-met intent
 * (WorkManager's CommandHandler keeps these keys private).
 */
object AlarmIntents {
    /**
     * tagWithPrefix adds WorkManager's common log prefix to the tag.
     */
    @JvmField
    val TAG = Logger.tagWithPrefix("CommandHandler")

    /**
     * Returns the same intent with the spec id and the generation both added, so calls can be
     * chained.
     */
    @JvmStatic
    fun putWorkGenerationalId(intent: Intent, id: WorkGenerationalId): Intent =
        intent.putExtra("KEY_WORKSPEC_ID", id.workSpecId).putExtra("KEY_WORKSPEC_GENERATION", id.generation)
}
