/*
 * Runs one of several unrelated background jobs, picked by the integer type, using three untyped
 * slots (task, owner, extra) whose meaning changes with each branch. The jobs are: posting a
 * callable's result to a Handler, reporting a Processor outcome read from a future, switching the
 * constraint proxy receiver components, starting work, completing a future with a work-info query,
 * mapping one future's value into another, and forwarding dispatcher callbacks. Whoever builds an
 * instance must fill the slots with the classes its branch casts to, or run throws a
 * ClassCastException or NullPointerException. The QueueCache constructor sets up type 4, where run
 * calls queryWorkInfos, which builds a filtered SQL query, reads the rows in two passes and
 * completes the future held in task.
 */
package app.work2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Handler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.utils.futures.SettableFuture
import app.arch.Mapper
import app.common.CommonUtils
import app.container.ArrayMap
import app.dispatch.Dispatcher
import app.impl.Processor
import app.impl.StartStopToken
import app.impl.WorkManagerImpl
import app.work.QueueCache
import app.model.SimpleSQLiteQuery
import app.work.WorkGenerationalId
import app.model.WorkInfoPojo
import app.model.WorkSpec
import app.model.WorkerWrapper
import app.net.RequestData
import app.net.ResponseData
import app.net.client.Connection
import app.tasks.DispatchRunnable
import app.util2.Logger2
import app.util2.WorkData
import app.util2.WorkState
import app.utils.PackageManagerHelper
import io.sentry.Sentry
import java.io.IOException
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.ExecutionException

class WorkInfoQueryTask : Runnable {
    val type: Int
    /**
     * For type 4, owner holds the WorkManagerImpl, extra the QueueCache and task the future that
     * run completes; other branches use the same slots for other classes.
     */
    var owner: Any? = null
    var extra: Any? = null
    var task: Any? = null

    // type selects which of the bundled jobs this runnable performs
    override fun run() {
        when (type) {
            0 -> {
                var result: Any? = null
                try {
                    // If call throws, the exception is dropped and result stays null, so the
                    // callback still receives a delivery, with null.
                    result = (task as ResultCallable).call()
                } catch (e: Exception) {
                }
                // Posting to the Handler makes the callback run on that handler's thread rather
                // than on the thread running this task.
                val deliverTask = DispatchRunnable(5, owner as ResultCallback?, result)
                (extra as Handler).post(deliverTask)
            }
            1 -> {
                // The value starts as true, so an interrupted or failed future reports keepRunning
                // as true to onExecuted.
                var keepRunning = true
                try {
                    keepRunning = (extra as SettableFuture<Boolean>).get()
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                (task as Processor).onExecuted(owner as WorkGenerationalId?, keepRunning)
            }
            2 -> {
                val receiver =
                    extra as BroadcastReceiver.PendingResult?
                val context =
                    owner as Context?
                val intent =
                    task as Intent?
                try {
                    // Each flag defaults to false when the extra is missing, so an intent without
                    // it disables that proxy component.
                    val batteryNotLowProxyEnabled = intent!!.getBooleanExtra(
                        "KEY_BATTERY_NOT_LOW_PROXY_ENABLED",
                        false
                    )
                    val batteryChargingProxyEnabled = intent.getBooleanExtra(
                        "KEY_BATTERY_CHARGING_PROXY_ENABLED",
                        false
                    )
                    val storageNotLowProxyEnabled = intent.getBooleanExtra(
                        "KEY_STORAGE_NOT_LOW_PROXY_ENABLED",
                        false
                    )
                    val networkStateProxyEnabled = intent.getBooleanExtra(
                        "KEY_NETWORK_STATE_PROXY_ENABLED",
                        false
                    )
                    Logger2.get()
                    PackageManagerHelper.setComponentEnabled(
                        context, BatteryNotLowProxy::class.java,
                        batteryNotLowProxyEnabled
                    )
                    PackageManagerHelper.setComponentEnabled(
                        context, BatteryChargingProxy::class.java,
                        batteryChargingProxyEnabled
                    )
                    PackageManagerHelper.setComponentEnabled(
                        context, StorageNotLowProxy::class.java,
                        storageNotLowProxyEnabled
                    )
                    PackageManagerHelper.setComponentEnabled(
                        context, NetworkStateProxy::class.java,
                        networkStateProxyEnabled
                    )
                } finally {
                    // Finishing in finally ends the asynchronous broadcast even when a component
                    // toggle throws; the PendingResult must be finished once the work is done.
                    receiver!!.finish()
                }
            }
            3 -> {

                (task as WorkManagerImpl).processor
                    .startWork(owner as StartStopToken?, extra as WorkerWrapper?)
            }
            4 -> {
                // Any throwable from the query goes into the future, so anyone waiting on it gets
                // an ExecutionException instead of the error escaping on this thread.
                val settableFuture = task as SettableFuture<Any?>
                try {
                    val workInfos = queryWorkInfos()
                    settableFuture.set(workInfos)
                } catch (throwable: Throwable) {
                    settableFuture.setException(throwable)
                }
            }
            5 -> {
                val resultFuture = extra as SettableFuture<Any?>
                var inputValues: Any?
                try {
                    // get blocks until the input future completes, and its failure arrives wrapped
                    // in ExecutionException.
                    inputValues = (task as SettableFuture<*>).get()
                    val output: Any? = (owner as Mapper<Any?, Any?>).map(inputValues)
                    resultFuture.set(output)
                } catch (throwable: Throwable) {
                    // When the throwable has a cause, that cause is set, so a failed input future
                    // surfaces its original error rather than the wrapper.
                    val cause: Throwable? = throwable.cause
                    val error = cause ?: throwable
                    resultFuture.setException(error)
                }
            }
            // Type 6 reports a failure with the request and IOException to the dispatcher's
            // listener; any type above 6 reaches the else branch and reports a response with the
            // connection and response data.
            6 -> {

                (task as Dispatcher).listener
                    .onFailure(task as Dispatcher, owner as RequestData?, extra as IOException?)
            }
            else -> {

                (task as Dispatcher).listener
                    .onResponse(task as Dispatcher, owner as Connection?, extra as ResponseData?)
            }
        }
    }

    /**
     * Leaves task, owner and extra null, so the caller assigns the ones its branch needs before
     * run.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * The `object` argument is stored in extra.
     */
    constructor(
        task: Any?,
        owner: Any?,
        `object`: Any?,
        type: Int
    ) {
        this.type = type
        this.task = task
        this.owner = owner
        extra = `object`
    }

    /**
     * Prepares a type 4 query; task is a new future that run completes with the mapped work infos
     * or with the failure, so read task to await the result.
     */
    constructor(workManager: WorkManagerImpl, querySpec: QueueCache) {
        type = 4
        owner = workManager
        extra = querySpec
        task = SettableFuture.create<Any?>()
    }

    /**
     * Builds a dynamic SELECT over workspec in which each non-empty filter list adds one clause;
     * appendPlaceholders gets the number of values for that clause, and args receives the same
     * values in the same order, since SimpleSQLiteQuery binds them by position. For example,
     * non-empty states and tags give SELECT * FROM workspec WHERE state IN (...) AND id IN (SELECT
     * work_spec_id FROM worktag WHERE tag IN (...)); while four empty lists give SELECT * FROM
     * workspec; which matches every row.
     */
    fun queryWorkInfos(): List<Any?>? {
        val rawWorkInfoDao = (owner as WorkManagerImpl).workDatabase.rawWorkInfoDao()
        val querySpec = extra as QueueCache
        val states = querySpec.states as ArrayList<WorkState>
        val ids = querySpec.ids as ArrayList<UUID>
        val tags = querySpec.tags as ArrayList<*>
        val uniqueWorkNames = querySpec.uniqueWorkNames as ArrayList<*>
        val args: MutableList<Any?> = ArrayList()
        val builder = StringBuilder("SELECT * FROM workspec")
        // prefix turns from WHERE into AND once a clause is written, so whichever non-empty filter
        // comes first opens the WHERE.
        var prefix = " WHERE"
        if (!states.isEmpty()) {
            val stateIds: MutableList<Any?> = ArrayList(states.size)
            for (state in states) {
                stateIds.add(io.sentry.config.a_2.V(state))
            }
            builder.append(prefix).append(" state IN (")
            CommonUtils.appendPlaceholders(builder, stateIds.size)
            builder.append(")")
            args.addAll(stateIds)
            prefix = " AND"
        }
        if (!ids.isEmpty()) {
            // UUIDs are bound in their string form.
            val ids1: MutableList<String> = ArrayList(ids.size)
            for (id in ids) {
                ids1.add(id.toString())
            }
            builder.append(prefix).append(" id IN (")
            CommonUtils.appendPlaceholders(builder, ids.size)
            builder.append(")")
            args.addAll(ids1)
            prefix = " AND"
        }
        if (!tags.isEmpty()) {
            // Tags and unique names are matched through IN subqueries on the link tables, so a
            // spec with several matching tags still appears only once.
            builder.append(prefix).append(" id IN (SELECT work_spec_id ")
                .append("FROM worktag WHERE tag IN (")
            CommonUtils.appendPlaceholders(builder, tags.size)
            builder.append("))")
            args.addAll(tags)
            prefix = " AND"
        }
        if (!uniqueWorkNames.isEmpty()) {
            builder.append(prefix).append(" id IN (SELECT work_spec_id ")
                .append("FROM workname WHERE name IN (")
            CommonUtils.appendPlaceholders(builder, uniqueWorkNames.size)
            builder.append("))")
            args.addAll(uniqueWorkNames)
        }
        builder.append(";")
        val sql = builder.toString()
        val argArray = args.toTypedArray()
        val query = SimpleSQLiteQuery(sql, argArray)
        // A child span is opened only when Sentry has an active span, and it is finished in the
        // finally block along with the cursor.
        val parentSpan = Sentry.getSpan()
        val span = parentSpan?.startChild("db.sql.room", "androidx.work.impl.model.RawWorkInfoDao")
        val db: WorkDatabase = rawWorkInfoDao.db
        // Room guard against running this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = android.support.v4.media.session.a_2.B(db, query, true)
        val workInfos: ArrayList<WorkInfoPojo>
        try {
            // A column index of -1 is treated below as a missing column: id, state and output
            // become null, and the run count and generation become 0.
            val idIndex = CommonUtils.getColumnIndex(cursor, "id")
            val stateIndex = CommonUtils.getColumnIndex(cursor, "state")
            val outputIndex = CommonUtils.getColumnIndex(cursor, "output")
            val runAttemptCountIndex = CommonUtils.getColumnIndex(cursor, "run_attempt_count")
            val generationIndex = CommonUtils.getColumnIndex(cursor, "generation")
            val tagsById = ArrayMap<String, ArrayList<Any?>>(0)
            val progressById = ArrayMap<String, ArrayList<Any?>>(0)
            // first pass: register every row id so the related rows can be loaded in bulk
            while (cursor.moveToNext()) {
                val id = cursor.getString(idIndex)
                // A repeated id keeps its existing list, so duplicate rows share one entry.
                if (tagsById.get(id) == null) {
                    tagsById.put(id, ArrayList())
                }
                val id1 = cursor.getString(idIndex)
                if (progressById.get(id1) == null) {
                    progressById.put(id1, ArrayList())
                }
            }
            // The first pass left the cursor exhausted; rewinding to -1 lets the second loop start
            // again at row 0 with moveToNext.
            cursor.moveToPosition(-1)
            // Both maps are handed over keyed by the ids gathered in the first pass.
            rawWorkInfoDao.fetchTags(tagsById)
            rawWorkInfoDao.fetchProgress(progressById)
            workInfos = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val id = if (idIndex == -1 || cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                val state = if (stateIndex == -1) null else io.sentry.config.a_2.I(cursor.getInt(stateIndex))
                // A missing output column gives null output, while a null blob is passed as null
                // to WorkData.fromByteArray.
                val output = if (outputIndex == -1) null else WorkData.fromByteArray(
                    if (cursor.isNull(outputIndex)) null else cursor.getBlob(outputIndex)
                )
                val runAttemptCount = if (runAttemptCountIndex == -1) 0 else cursor.getInt(runAttemptCountIndex)
                val generation = if (generationIndex == -1) 0 else cursor.getInt(generationIndex)
                // A missing map entry falls back to an empty list, so every WorkInfoPojo gets
                // non-null tags and progress.
                var rowTags = tagsById.get(cursor.getString(idIndex))
                if (rowTags == null) {
                    rowTags = ArrayList()
                }
                var rowProgress = progressById.get(cursor.getString(idIndex))
                if (rowProgress == null) {
                    rowProgress = ArrayList()
                }
                workInfos.add(WorkInfoPojo(id, state, output, runAttemptCount, generation, rowTags, rowProgress))
            }
        } finally {
            cursor.close()
            span?.finish()
        }
        // The raw rows go through WorkSpec.WORK_INFO_MAPPER before return, and branch 4 sets that
        // result on the future.
        return WorkSpec.WORK_INFO_MAPPER.apply(workInfos) as List<Any?>?
    }

}
