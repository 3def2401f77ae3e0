/*
 * Small helpers with no shared state: p forwards to Hilt's FragmentGetContextFix check, both z
 * overloads delay a task on the main thread and return the Handler that can remove it, u sizes the
 * credit-activation step bar, and l maps a home tab index to its title.
 */
package com.bumptech.glide

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.loukwn.stagestepbar.StageStepBar
import dagger.hilt.android.flags.FragmentGetContextFix
import ir.zenvovel.store.R

/**
 * App helpers that the shrunk build merged into one class under this name (no Glide API): the
 * members the code calls.
 */
object e_2 {
    /** Whether Hilt's fix that makes an injected fragment's getContext null once detached is off. */
    @JvmStatic
    fun p(context: Context?): Boolean = FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    /** Runs the task on the main thread after the delay; the handler can cancel it. */
    @JvmStatic
    fun z(delayMillis: Long, task: Runnable): Handler {
        // A new Handler on the main looper for each call makes the task run on the main thread
        // whichever thread calls z; removeCallbacks on the returned Handler cancels it.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(task, delayMillis)
        return handler
    }

    /** The same for a task that the shrunk build's merged lambda classes give as a Kotlin function. */
    @JvmStatic
    fun z(delayMillis: Long, task: () -> Any?): Handler = z(delayMillis, Runnable { task() })

    /**
     * Sets up the credit-activation step bar: national code, terms and code, plus the pass-code
     * step when the user has no pass code yet. Returns the stage count.
     */
    @JvmStatic
    fun u(stepBar: StageStepBar, hasPassCode: Boolean): Int {
        // For example hasPassCode false sets four stages on the bar and returns 4.
        val stages = if (hasPassCode) 3 else 4
        stepBar.setStageCount(stages)
        return stages
    }

    /** The title of the home tab at the index (HomeTab order), as the header and analytics show it. */
    @JvmStatic
    fun l(context: Context, tabIndex: Int): String = context.getString(
        when (tabIndex) {
            // Any index outside 0 to 3, whether negative or 4 and up, falls to the profile title,
            // so no index throws.
            0 -> R.string.tab_search
            1 -> R.string.tab_applications
            2 -> R.string.tab_games
            3 -> R.string.tab_updates
            else -> R.string.tab_profile
        }
    )
}
