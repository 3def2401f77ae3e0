package app.sqlite

import query.CursorCallback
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
                // Type 0 expects target to be a CursorCallback; any other target throws
                // ClassCastException here.
                val cb = target as CursorCallback
                // The callback sees the query before the cursor exists; query must be non-null or
                // this throws NullPointerException.
                cb.onQuery(QueryWrapper(query!!))
                SQLiteCursor(driver, editTable, query)
            }
            else -> {
                // Any non-zero type expects a CallbackAdapter and forwards to the callback it
                // holds.
                val adapter = target as CallbackAdapter
                val cb = adapter.callback
                val wrapper = QueryWrapper(query!!)
                cb.onQuery(wrapper)
                SQLiteCursor(driver, editTable, query)
            }
        }
    }
}
