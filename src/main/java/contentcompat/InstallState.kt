/*
 * A single forwarder to ViewCompat.
 */
package contentcompat

import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

/** Hands a payload to a view; the result is what the view did not consume. */
object InstallState {
    /**
     * Null means the view consumed the whole payload; otherwise the caller must handle what
     * remains.
     */
    @JvmStatic
    fun receiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? =
        ViewCompat.performReceiveContent(view, payload)
}
