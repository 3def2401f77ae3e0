/*
 * Runs one of many unrelated jobs, chosen by taskId, after casting payload to the type that job
 * expects, so one Runnable class can be posted to handlers, executors and views. A payload of the
 * wrong type for its id fails with ClassCastException at the cast. Some branches hand this same
 * instance back to keep working: id 3 posts itself for each animation frame, and id 20 resubmits
 * itself to the executor when a task throws. Ids 0, 20 and 21 loop until a stop condition and so
 * hold their thread. Any id not listed treats payload as a list of pending requests and reports
 * each one as canceled.
 */
package app.tasks

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.leanback.widget.GridLayoutManager
import androidx.leanback.widget.SearchBar
import androidx.leanback.widget.SearchEditText
import androidx.leanback.widget.h_2
import androidx.leanback.widget.picker.DatePicker
import androidx.leanback.widget.v_2
import androidx.lifecycle.W_2
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.work.Worker
import app.activity.HostActivity
import app.binding.ViewBinder
import app.cache.ReferenceTracker
import app.callback.CallbackHolder
import app.common.TargetHolder
import app.concurrent.TaskScheduler
import app.drag.DragHelper
import app.lambda.Action
import app.log.Logger
import app.refs.TrackedReference
import app.requests.PendingRequest
import app.scroll.EdgeScroller
import app.state.RequestState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ir.zenvovel.common.tab.CustomSearchBar
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

/**
 * taskId selects the branch in run and fixes the type payload must have; a given instance always
 * runs the same branch.
 */
class TaskRunnable(val payload: Any?, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val writer = payload as FrameWriter
                // Holds writer.lock for the whole loop; wait releases it while idle, so other code
                // can take the lock to change signaled or the queue.
                synchronized(writer.lock) {
                    while (true) {
                        // When signaled is already set the wait is skipped, so a signal raised
                        // while frames were being written is not lost.
                        if (!writer.signaled) {
                            try {
                                (writer.lock as java.lang.Object).wait()
                            } catch (e: InterruptedException) {
                                // keep going and check the queue again
                            }
                        }
                        // After wait returns, whether by notify, interrupt or spurious wakeup, the
                        // pass always clears the flag and drains whatever is queued.
                        writer.signaled = false
                        // A closed socket ends the thread; any frames still queued stay unsent.
                        if (writer.socket.isClosed()) {
                            return
                        }
                        // Every queued frame is written in order before waiting again; an
                        // IOException ends the thread and leaves the rest of the queue unsent.
                        while (writer.queue.size > 0) {
                            val frame = writer.queue.poll()
                            try {
                                FrameWriter.writeFrame(writer, frame.type, frame.data)
                                // disconnect runs only after this frame has been written, and the
                                // loop then carries on with the queue.
                                if (frame.disconnectAfter) {
                                    writer.disconnect()
                                }
                            } catch (e: IOException) {
                                return
                            }
                        }
                    }
                }
            }

            15 -> {
                val req3 = payload as com.bumptech.glide.o_2
                req3.c.f(req3)
            }

            2 -> {
                val worker = payload as Worker
                try {
                    // Any Throwable from g(), errors included, goes to e.k instead of escaping
                    // this thread; only a normal return reaches e.j.
                    val result = worker.g()
                    worker.e.j(result)
                } catch (th: Throwable) {
                    worker.e.k(th)
                }
            }

            17 -> {
                val bottomSheetDialog = payload as com.google.android.material.bottomsheet.d_2
                bottomSheetDialog.b = false
                val bottomSheetBehavior: BottomSheetBehavior<View> = bottomSheetDialog.d
                // A null K counts as not settling, so control falls through to the J check.
                if (bottomSheetBehavior.K?.continueSettling() == true) {
                    bottomSheetDialog.a(bottomSheetDialog.a)
                } else if (bottomSheetBehavior.J == 2) {
                    bottomSheetBehavior.C(bottomSheetDialog.a)
                }
            }

            18 -> {
                val view = payload as View
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 1)
            }

            19 -> {
                // Exact message matches: the back press is dropped silently only for these two
                // failures, and any other IllegalStateException or NullPointerException is
                // rethrown unchanged.
                try {
                    HostActivity.performBackPressed(payload as HostActivity)
                } catch (e: IllegalStateException) {
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    if (!TextUtils.equals(
                            e.message, "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) {
                        throw e
                    }
                }
            }

            20 -> {
                val dispatcher = payload as TaskScheduler
                // Drains the scheduler on this thread until nextTask returns null; the lock on
                // dispatcher is held only while a task is chosen, never while it runs.
                while (true) {
                    val nextTask = synchronized(dispatcher) {
                        dispatcher.nextTask()
                    }

                    if (nextTask == null) break

                    // Every task returned here must have a queue; a null one throws before the
                    // task runs.
                    val queue = nextTask.queue!!

                    // The FINE check is read once per task, so that task's start and end messages
                    // are either all written or all skipped.
                    val isAppLoggable = TaskScheduler.logger.isLoggable(Level.FINE)
                    var startNanos = -1L
                    if (isAppLoggable) {
                        startNanos = System.nanoTime()
                        android.support.v4.media.session.a_2.a(nextTask, queue, "starting")
                    }

                    // If runTask throws, this runnable is resubmitted to the executor so another
                    // thread keeps draining, and the exception still leaves run and ends this
                    // loop; the failure is logged even if resubmission throws.
                    var completed = false
                    try {
                        TaskScheduler.runTask(dispatcher, nextTask)
                        completed = true
                    } finally {
                        if (!completed) {
                            try {
                                ((dispatcher.backend.executor as ThreadPoolExecutor).execute(this))
                            } finally {
                                if (isAppLoggable) {
                                    android.support.v4.media.session.a_2.a(
                                        nextTask, queue, "failed a run in " + android.support.v4.media.session.a_2.h(System.nanoTime() - startNanos)
                                    )
                                }
                            }
                        }
                    }

                    // Reached only after a normal return, so one task never logs both failed and
                    // finished.
                    if (isAppLoggable) {
                        android.support.v4.media.session.a_2.a(
                            nextTask, queue, "finished run in " + android.support.v4.media.session.a_2.h(System.nanoTime() - startNanos)
                        )
                    }
                }
            }

            21 -> {
                val referenceQueueThread = payload as ReferenceTracker
                // No break: an interrupt ends this loop after being recorded on the thread, as does
                // any other exception.
                while (true) {
                    try {
                        // remove blocks until the queue yields a reference, and references are
                        // cleaned up one at a time in the order they arrive.
                        referenceQueueThread.cleanupReference((referenceQueueThread.queue as ReferenceQueue<*>).remove() as TrackedReference)
                    } catch (e: InterruptedException) {
                        // Restoring the interrupt flag lets the code that owns this thread still
                        // see the interrupt after the loop returns.
                        Thread.currentThread().interrupt()
                        return
                    }
                }

            }

            7 -> {
                (payload as h_2).a(true)
            }

            3 -> {
                // Runs one frame of edge scrolling: while animating is set it scrolls listView
                // once and posts itself for the next frame; clearing animating or shouldAnimate
                // returning false ends the chain.
                val decoder = payload as EdgeScroller
                if (decoder.animating) {
                    val needsFirstFrame = decoder.needsReset
                    val l2 = decoder.scroller
                    // First frame after a reset: timing restarts at now, stopTime -1 means no stop
                    // is set yet, and deltaTime = startTime makes the first elapsed time near
                    // zero.
                    if (needsFirstFrame) {
                        decoder.needsReset = false
                        l2.startTime = AnimationUtils.currentAnimationTimeMillis()
                        l2.stopTime = -1
                        l2.deltaTime = l2.startTime
                        l2.stopValue = .5f
                    }
                    // Stops once a stop time is set and its ramp-down has passed, e.g. stopTime
                    // 1000 with rampDownDuration 500 stops only after 1500 ms of animation time.
                    if ((l2.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > l2.stopTime + l2.rampDownDuration) || !decoder.shouldAnimate()) {
                        decoder.animating = false
                        return
                    }
                    // Sends one synthetic MotionEvent at (0, 0) to target, once per needsCancel
                    // request, and recycles it right after.
                    if (decoder.needsCancel) {
                        decoder.needsCancel = false
                        val delay = SystemClock.uptimeMillis()
                        val e = MotionEvent.obtain(delay, delay, 3, 0f, 0f, 0)
                        decoder.target.onTouchEvent(e)
                        e.recycle()
                    }
                    if (l2.deltaTime == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before calling start()")
                    }
                    val currentTime = AnimationUtils.currentAnimationTimeMillis()
                    val f = l2.getValueAt(currentTime)
                    val f2 = 4f
                    // exp = 4f - 4f², a parabola that is 0 at f = 0 and f = 1 and peaks at 1 when
                    // f = 0.5; f = 0.25 gives 0.75.
                    val exp = -f2 * f * f + f2 * f
                    val elapsed = currentTime - l2.deltaTime
                    l2.deltaTime = currentTime
                    // Pixels scale with the time since the last frame: 16 ms × 1.0 ×
                    // targetVelocity 2 gives 32, and toInt truncates toward zero.
                    val delta = elapsed * exp * l2.targetVelocity
                    decoder.listView.scrollListBy(delta.toInt())
                    // Re-posting keeps the chain alive; the next frame repeats every check above.
                    decoder.target.postOnAnimation(this)
                }
            }

            // Six ids share one path: the payload is any Action and is simply invoked.
            26, 23, 24, 25, 27, 22 -> {
                val invoker = payload as Action

                invoker.invoke()
            }

            14 -> {
                val layoutManager = payload as StaggeredGridLayoutManager
                layoutManager.c1()

            }

            16 -> {
                payload as com.google.android.gms.internal.appset.f_2
                val expirationTime = payload.b()
                // Acts only when b() is not -1 and the wall clock has passed that value; both
                // stored keys are then removed with commit, which writes synchronously and reports
                // failure, and each failure is logged separately.
                if (expirationTime != -1L) {
                    val currTime = System.currentTimeMillis()
                    if (currTime > expirationTime) {
                        val context = com.google.android.gms.internal.appset.f_2.c(
                            payload
                        )
                        val edit = com.google.android.gms.internal.appset.f_2.f(context).edit()
                        if (!edit.remove("app_set_id").commit()) {
                            Logger.warn(
                                "AppSet", "Failed to clear app set ID generated for App ${context.packageName}"
                            )
                        }
                        // This second store is opened by name from the context, not through
                        // f(context) as the first one is.
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                                .remove("app_set_id_last_used_time").commit()
                        ) Logger.warn(
                            "AppSet", "Failed to clear app set ID last used time for App ${context.packageName}"
                        )
                    }
                }
            }

            1 -> {
                val searchBar = payload as CustomSearchBar
                // Copies the edit text's current contents into the query.
                searchBar.setSearchQueryInternal(searchBar.searchEditText.text.toString())
            }

            8 -> {
                val vh = payload as v_2
                val owner = vh.B
                owner.x(vh)
            }

            12 -> {
                val liveData = payload as W_2<Any?>
                // Takes the pending field and resets it to W_2.k while holding liveData.a, then
                // passes the taken value to i only after the lock is released, so i runs without
                // holding it.
                val newValue = synchronized(liveData.a) {
                    val pending = liveData.f
                    liveData.f = W_2.k
                    pending
                }
                liveData.i(newValue)
            }

            13 -> {
                val animator = payload as androidx.recyclerview.widget.r_2
                val curState = animator.A

                val valueAnimator = animator.z
                // Only states 1 and 2 go on: state 1 cancels the running animator first, state 2
                // leaves it as it is, and any other state returns with nothing changed.
                when (curState) {
                    1 -> {
                        valueAnimator.cancel()
                    }

                    2 -> {
                        //nothing
                    }

                    else -> return
                }
                // State 3 is then set and the animator restarts from its current animated value
                // down to 0 over 500 ms; animatedValue must be a Float or the cast throws.
                animator.A = 3
                valueAnimator.setFloatValues(valueAnimator.animatedValue as Float, 0f)
                valueAnimator.duration = 500
                valueAnimator.start()
            }

            11 -> {
                payload as SearchEditText
                payload.h?.b()
            }

            10 -> {
                val searchBar = (payload as TargetHolder).target as SearchBar
                searchBar.j = true
                searchBar.b.requestFocus()
            }

            9 -> {
                val manager = payload as GridLayoutManager
                manager.J0()

            }

            4 -> {
                payload as DragHelper
                payload.setDragState(0)
            }

            6 -> {
                payload as CallbackHolder
                // The null check and the onComplete call share one hold of payload.lock, so code
                // that changes listener under that lock cannot slip in between them.
                synchronized(payload.lock) {
                    if (payload.listener != null) {
                        payload.listener.onComplete()
                    }
                }
            }

            5 -> {
                payload as ViewBinder
                // pendingRebind is cleared first, under a lock on this runnable, whether or not
                // bindings run on this pass.
                synchronized(this) {
                    payload.pendingRebind = false
                }
                // drain the queue of collected references
                while (ViewBinder.referenceQueue.poll() != null) {}
                // Detached root: removing before adding keeps a single registration of
                // attachListener however often this runs, and executeBindings is not called in
                // this case.
                if (!payload.root.isAttachedToWindow) {
                    payload.root.removeOnAttachStateChangeListener(ViewBinder.attachListener)
                    payload.root.addOnAttachStateChangeListener(ViewBinder.attachListener)
                } else {
                    payload.executeBindings()
                }
            }

            28 -> {
                val dateSpinner = payload as DatePicker
                val fields = intArrayOf(dateSpinner.u, dateSpinner.t, dateSpinner.v)
                var minIsActualMin = true
                var maxIsActualMax = true
                // Walks the three fields from last to first (v, then t, then u); a negative entry
                // is skipped and leaves both flags unchanged.
                for (i in fields.size - 1 downTo 0) {
                    val spinnerIndex = fields[i]
                    if (spinnerIndex >= 0) {
                        val field = DatePicker.C[i]
                        val range = dateSpinner.c!![spinnerIndex]
                        val isMinDifferent: Boolean

                        // While every field processed so far equals its value in y, the minimum
                        // comes from y; after the first mismatch, each later field uses A's
                        // getActualMinimum. Example: if the first field matches y but the second
                        // does not, the second still gets y's minimum and the third gets the
                        // actual minimum.
                        if (minIsActualMin) {
                            val minDate = dateSpinner.y[field]
                            if (minDate == range.minValue) {
                                isMinDifferent = false
                            } else {
                                range.minValue = minDate
                                isMinDifferent = true
                            }
                        } else {
                            val min = dateSpinner.A.getActualMinimum(field)
                            if (min == range.minValue) {
                                isMinDifferent = false
                            } else {
                                range.minValue = min
                                isMinDifferent = true
                            }
                        }

                        val isMaxDifferent: Boolean
                        // The maximum follows the same rule, with z in place of y.
                        if (maxIsActualMax) {
                            val maxDate = dateSpinner.z[field]
                            if (maxDate == range.maxValue) {
                                isMaxDifferent = false
                            } else {
                                range.maxValue = maxDate
                                isMaxDifferent = true
                            }
                        } else {
                            val max = dateSpinner.A.getActualMaximum(field)
                            if (max == range.maxValue) {
                                isMaxDifferent = false
                            } else {
                                range.maxValue = max
                                isMaxDifferent = true
                            }
                        }

                        val isSelectedDifferent = isMaxDifferent or isMinDifferent
                        minIsActualMin =
                            minIsActualMin and (dateSpinner.A[field] == dateSpinner.y[field])
                        maxIsActualMax =
                            maxIsActualMax and (dateSpinner.A[field] == dateSpinner.z[field])
                        // a is called only when a bound changed, and before the current value
                        // below is compared.
                        if (isSelectedDifferent) {
                            dateSpinner.a(fields[i], range)
                        }
                        val selectedDateField = dateSpinner.A[field]
                        val range2 = dateSpinner.c!![fields[i]]
                        // The spinner position is relative to the range minimum: value 5 with
                        // minValue 1 selects position 4; a null spinner in b only skips the move,
                        // and currentValue is still updated.
                        if (range2.currentValue != selectedDateField) {
                            range2.currentValue = selectedDateField
                            val spinner = dateSpinner.b[fields[i]]
                            spinner?.setSelectedPosition(selectedDateField - dateSpinner.c!![fields[i]].minValue)
                        }
                    }
                }

            }

            else -> {
                (payload as ArrayList<PendingRequest>).forEach { callback ->
                        callback.listener.onStateChanged(callback, RequestState.CANCELED, null)
                }
            }
        }
    }

}
