package app.db2

import android.content.Context

/**
 * Context and name may be null; nothing here checks them.
 */
class DatabaseConfiguration(context: Context?, name: String?, val callback: DatabaseCallback, val multiInstance: Boolean, val allowDataLoss: Boolean) {
    val context: Context? = context
    val name: String? = name
}
