/*
 * A Runnable that does one of several unrelated jobs, chosen by typ, and casts context to the type
 * that job needs. Cases 0 to 5 hand a queue item to its queue, run a deferred task, clear a list
 * view's hover runnable, show the soft keyboard, call into a toolbar's menu, or resync a dots
 * indicator with its pager. Any other typ runs the table invalidation check. Under the database
 * read lock and inside a non-exclusive transaction, it reads and clears the invalidated flags,
 * then passes the changed table ids to every registered observer.
 */
package app.invalidation

import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.leanback.widget.e1_2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import deferred.DeferredTask
import indicators.IndicatorBase
import logging.Logger
import paging.PageCallbackAdapter
import queue.QueueItem
import sql.RawQuery
import tracking.TableTracker
import widget.HoverListView

/**
 * The context must be the type that the typ's branch casts to, or run throws ClassCastException.
 */
class DispatchRunnable(val context: Any, val typ: Int) : Runnable {

    // Reads the ids of the tables flagged as invalidated in the modification log.
    fun checkChangedTables(): Set<Int> {
        // This is called only from the else branch of run, which has already opened the
        // transaction that this read and reset share.
        val trackerBase = context as TableTracker
        val changedTables = buildSet {
            (trackerBase.database.query(
                RawQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"),
                null
            ) as Cursor).use { cursor ->
                while (cursor.moveToNext()) {
                    // Column 0 is taken as the table id, and buildSet keeps each id once.
                    add(cursor.getInt(0))
                }
            }
        }
        if (changedTables.isNotEmpty()) {
            // The flags read are reset, so a later check reports only the tables changed since.
            trackerBase.cleanupStatement.executeUpdateDelete()
            // This runs only when some rows were found, and it is skipped when autoCloser is null.
            trackerBase.autoCloser?.releaseReference()
        }
        return changedTables
    }

    override fun run() {
        when (typ) {
            0 -> {
                val taskQueueItem = context as QueueItem
                val taskTagInfo = taskQueueItem.queue
                taskTagInfo.process(taskQueueItem)
            }

            1 -> {
                (context as DeferredTask).execute()
            }

            2 -> {
                val listView = context as HoverListView
                listView.hoverRunnable = null
                listView.drawableStateChanged()
            }

            3 -> {
                val searchAutoComplete = context as SearchView.SearchAutoComplete

                // The keyboard is shown only while the flag is set, and clearing it makes later
                // runs do nothing until it is set again.
                if (searchAutoComplete.f) {
                    val inputManager = searchAutoComplete.context.getSystemService("input_method") as InputMethodManager
                    inputManager.showSoftInput(searchAutoComplete, 0)
                    searchAutoComplete.f = false
                }
            }

            4 -> {
                val toolbar = context as Toolbar

                val actionMenuView = toolbar.a
                if (actionMenuView != null) {
                    val presenter = actionMenuView.e
                    presenter?.l()
                }
            }

            5 -> {
                val indicator = context as IndicatorBase

                // Example: 5 dots and a pager count of 3 make the loop remove 2 dots from the end
                // of both the layout and the list, keeping them in step. 2 dots and a count of 4
                // call addDots(2).
                if (indicator.dots.size < indicator.pager!!.count()) {
                    indicator.addDots(indicator.pager!!.count() - indicator.dots.size)
                } else if (indicator.dots.size > indicator.pager!!.count()) {
                    for (i in 0 until indicator.dots.size - indicator.pager!!.count()) {
                        val linearLayout = (indicator as DotsIndicator).linearLayout
                        linearLayout.removeViewAt(linearLayout.childCount - 1)
                        indicator.dots.removeAt(indicator.dots.size - 1)
                    }
                }
                indicator.refreshColors()
                // Dots before the current item get width dotSize, so current item 2 resizes dots 0
                // and 1.
                for (i in 0 until indicator.pager!!.viewPager.currentItem) {
                    val v = indicator.dots[i]
                    v.layoutParams.width = indicator.dotSize.toInt()
                    v.requestLayout()
                }

                val viewPager = indicator.pager!!.viewPager
                val itemCount: Int = viewPager.adapter!!.itemCount
                // With an empty adapter no page callback is registered.
                if (itemCount > 0) {
                    // The previous callback is removed before the new one is added, so repeated
                    // runs don't stack callbacks.
                    if (indicator.pager!!.pageCallback != null) {
                        viewPager.c.b.remove(indicator.pager!!.pageCallback)
                    }
                    val listener = e1_2(indicator as DotsIndicator)
                    indicator.pager!!.pageCallback = PageCallbackAdapter(listener)
                    viewPager.c.b.add(indicator.pager!!.pageCallback!!)
                    listener.e(indicator.pager!!.viewPager.currentItem, 0F)
                }
            }

            else -> {
                val trackerBase = context as TableTracker
                // The read lock covers the whole check. The finally below releases it even on the
                // early return and on the caught exceptions.
                val lock = trackerBase.database.readWriteLock.readLock()
                lock.lock()
                // compareAndSet claims the pending request, turning true into false, so only one
                // run handles it. The check is skipped if the tracker isn't initialized or a
                // transaction is already open.
                val invalidatedTableIds: Set<Int> = try {
                    if (!(trackerBase.ensureInitialized() &&
                                trackerBase.pendingRefresh.compareAndSet(true, false) &&
                                !trackerBase.database.openHelper().writableDatabase().isInTransaction())
                    ) {
                        return
                    }
                    val databaseModificationLog = trackerBase.database.openHelper().writableDatabase()
                    // markSuccessful must come before endTransaction so that the flag reset
                    // commits. If checkChangedTables throws, ending without it rolls the reset
                    // back.
                    databaseModificationLog.beginNonExclusiveTransaction()
                    try {
                        val changedTables = checkChangedTables()
                        databaseModificationLog.markSuccessful()
                        changedTables
                    } finally {
                        databaseModificationLog.endTransaction()
                    }
                } catch (exception: IllegalStateException) {
                    Logger.error("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception)
                    emptySet()
                } catch (exception: SQLiteException) {
                    Logger.error("ROOM", "Cannot run invalidation tracker. Is the db closed?", exception)
                    emptySet()
                } finally {
                    lock.unlock()
                }

                if (invalidatedTableIds.isNotEmpty()) {
                    // The map is locked while iterating, and each observer receives the same id
                    // set.
                    synchronized(trackerBase.observers) {
                        for (entry in trackerBase.observers) {
                            entry.value.onTablesChanged(invalidatedTableIds)
                        }
                    }
                }
            }
        }
    }
}
