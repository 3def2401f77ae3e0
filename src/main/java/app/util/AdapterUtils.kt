/*
 * Holds one size check that tells whether a leanback ObjectAdapter row has nothing in it.
 */
package app.util

import androidx.leanback.widget.ObjectAdapter

object AdapterUtils {
    /** True when the row adapter holds no items. */
    fun isEmpty(adapter: ObjectAdapter): Boolean = adapter.size() == 0
}
