/*
 * Holds the settings for opening a database: a nullable context and name, the open-helper
 * callback, and two flags.
 */
package app.db2

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class DatabaseConfiguration(context: Context?, name: String?, val callback: SupportSQLiteOpenHelper.Callback, val multiInstance: Boolean, val allowDataLoss: Boolean) {
    val context: Context? = context
    val name: String? = name
}
