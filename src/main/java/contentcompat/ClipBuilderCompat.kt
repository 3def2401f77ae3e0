/*
 * Stores clip, source, link and extras in fields and builds the ContentInfoCompat only when build
 * runs, so the setters may come in any order.
 */
package contentcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat

/** The payload builder below API 31: the clip and source are set on it before build. */
class ClipBuilderCompat : ContentBuilder {
    var clip: ClipData? = null
    var source: Int = 0
    private var link: Uri? = null
    private var extras: Bundle? = null

    override fun setLink(link: Uri?) {
        this.link = link
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    /**
     * clip must be set first or the !! throws NullPointerException; a new Builder for each call
     * lets build run again with the current fields.
     */
    override fun build(): ContentInfoCompat =
        ContentInfoCompat.Builder(clip!!, source).setLinkUri(link).setExtras(extras).build()
}
