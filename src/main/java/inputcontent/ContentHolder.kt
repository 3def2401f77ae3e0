/*
 * Forwards each call to the wrapped InputContentInfoCompat; getInfo gives the platform object on
 * API 25 and up, and null below.
 */
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import androidx.core.view.inputmethod.InputContentInfoCompat

/** The content an IME commits: its URI, description, link and read permission. */
class ContentHolder(val info: InputContentInfoCompat) {
    fun requestPermission() = info.requestPermission()

    /** The platform's InputContentInfo. */
    fun getInfo(): Any? = info.unwrap()

    fun getDescription(): ClipDescription = info.description

    fun getContentUri(): Uri = info.contentUri

    /**
     * Null when the IME sent no link.
     */
    fun getLink(): Uri? = info.linkUri
}
