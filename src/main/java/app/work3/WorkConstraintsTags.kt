/*
 * Holds a default index and a prefixed log tag.
 */
package app.work3

import androidx.work.Logger

@JvmField
val WORK_CONSTRAINTS_DEFAULT_INDEX = 0

internal val WORK_CONSTRAINTS_TAG = Logger.tagWithPrefix("WorkConstraintsTracker")
