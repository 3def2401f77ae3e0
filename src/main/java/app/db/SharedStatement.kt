/*
 * Hands out a compiled SQLite statement for the query from createQuery, reusing one cached
 * statement while no one holds it and compiling a fresh one when it is taken. The three fields are
 * untyped because the constructors fill them differently. The database constructor gives a
 * WorkDatabase, an AtomicBoolean flag and a lazy statement, which acquire, create and release use.
 * The executor constructor gives an executor, a callback and a future, which only registerObserver
 * reads.
 */
package app.db

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.work.impl.WorkDatabase
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedStatement {
    // Depending on the constructor these hold either the database, the in-use flag and the lazy statement,
    // or the executor, the callback and the future.
    @JvmField
    val database: Any
    @JvmField
    val inUse: Any
    @JvmField
    val lazyStatement: Any

    constructor(database: WorkDatabase) {
        this.database = database
        inUse = AtomicBoolean(false)
        lazyStatement = lazy { create() }
    }

    constructor(executor: Executor, callback: Callback, future: ListenableFuture<*>) {
        this.database = executor
        this.inUse = callback
        this.lazyStatement = future
    }

    open fun acquire(): SupportSQLiteStatement {
        (this.database as WorkDatabase).assertNotMainThread()
        // compareAndSet lets one caller at a time claim the cached statement. A caller that
        // arrives while it is held gets a new statement from create instead of waiting.
        return if ((inUse as AtomicBoolean).compareAndSet(false, true)) {
            (lazyStatement as Lazy<*>).value as SupportSQLiteStatement
        } else {
            create()
        }
    }

    /**
     * Compiles a new statement on every call, on the writable database, after the thread checks
     * pass.
     */
    open fun create(): SupportSQLiteStatement {
        val query = createQuery()
        val db = this.database as WorkDatabase
        db.assertNotMainThread()
        db.assertNotSuspendingTransaction()
        return db.openHelper.writableDatabase.compileStatement(query)
    }

    /**
     * Valid only on instances built with the executor constructor; on the database constructor the
     * casts throw ClassCastException.
     */
    open fun registerObserver() {
        val listener = CompletionListener(this)
        val executor = database as Executor
        (lazyStatement as ListenableFuture<*>).addListener(listener, executor)
    }

    open fun release(statement: SupportSQLiteStatement) {
        // Clears the flag only for the cached statement, compared by identity; statements from
        // create leave it alone. Reading value here compiles the cached statement if it was never
        // acquired.
        if (statement === (lazyStatement as Lazy<*>).value) {
            (inUse as AtomicBoolean).set(false)
        }
    }

    abstract fun createQuery(): String

    abstract fun encode(value: Any?): ByteArray?
}
