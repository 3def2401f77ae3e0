/*
 * Holds either an IME commit, wrapped as a ContentHolder in content, or a clip and source, which
 * get a ContentInfoCompat.Builder at once; only the second form can build.
 */
package input

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import androidx.core.view.ContentInfoCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import contentcompat.ContentBuilder
import inputcontent.ContentHolder

/**
 * Either the IME's content (content, MultiTypeCallback.g's input) or the platform builder of the
 * payload g hands to the edit text (clip and source).
 */
class InputHolder private constructor(val content: Any?, clip: ClipData?, source: Int) : ContentBuilder {
    /**
     * builder is null for the IME form, so setLink, setExtras and build throw NullPointerException
     * there.
     */
    private val builder = clip?.let { ContentInfoCompat.Builder(it, source) }

    constructor(info: InputContentInfoCompat) : this(ContentHolder(info), null, 0)

    constructor(clip: ClipData, source: Int) : this(null, clip, source)

    override fun setLink(link: Uri?) {
        builder!!.setLinkUri(link)
    }

    override fun setExtras(extras: Bundle?) {
        builder!!.setExtras(extras)
    }

    /**
     * The same builder serves every build, so an earlier link or extras carries over.
     */
    override fun build(): ContentInfoCompat = builder!!.build()
}
