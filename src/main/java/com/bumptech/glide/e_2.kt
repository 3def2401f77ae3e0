package com.bumptech.glide

import android.content.Context
import android.os.Handler
import android.os.Looper
import dagger.hilt.android.flags.FragmentGetContextFix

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
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(task, delayMillis)
        return handler
    }
}
