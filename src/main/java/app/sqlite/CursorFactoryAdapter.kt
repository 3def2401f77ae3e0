/*
 * Builds SQLite cursors, letting a SupportSQLiteQuery bind its arguments first. The type field
 * decides how target is read. With type 0, target is the query itself. With any other value,
 * target is a CallbackAdapter that holds the query.
 */
package app.sqlite

import androidx.sqlite.db.SupportSQLiteQuery
import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class CursorFactoryAdapter(
    val target: Any,
    val type: Int
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(db: SQLiteDatabase?, driver: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor? {
        return when (type) {
            0 -> {
                // Type 0 expects target to be a SupportSQLiteQuery; any other target throws
                // ClassCastException here.
                val cb = target as SupportSQLiteQuery
                // Arguments are bound before the cursor is built, so the cursor runs with them. A
                // null query throws NullPointerException at the !! operator.
                cb.bindTo(QueryWrapper(query!!))
                SQLiteCursor(driver, editTable, query)
            }
            else -> {
                val adapter = target as CallbackAdapter
                val cb = adapter.callback
                val wrapper = QueryWrapper(query!!)
                cb.bindTo(wrapper)
                SQLiteCursor(driver, editTable, query)
            }
        }
    }
}
