/*
 * The shared surface of ClipBuilderCompat and InputHolder: set a link and extras, then build.
 */
package contentcompat

import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

/** Builds the payload handed to a view's receiveContent. */
interface ContentBuilder {
    fun setLink(link: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): ContentInfoCompat
}
