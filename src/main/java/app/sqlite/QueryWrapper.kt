/*
 * Adapts a framework SQLiteProgram to SupportSQLiteProgram by forwarding every bind, clearBindings
 * and close call unchanged.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Lets a SupportSQLiteQuery bind its arguments to the framework query that CursorFactoryAdapter
 * receives (androidx.sqlite keeps its own wrapper internal).
 */
class QueryWrapper(private val delegate: SQLiteProgram) : SupportSQLiteProgram {
    /**
     * Indexes go through as given, so they count from 1, as the framework's bind methods expect.
     */
    override fun bindNull(index: Int) = delegate.bindNull(index)

    override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)

    override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)

    override fun bindString(index: Int, value: String) = delegate.bindString(index, value)

    override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)

    override fun clearBindings() = delegate.clearBindings()

    override fun close() = delegate.close()
}
