package imaging

import android.widget.ImageView

/** Card images, as this package names the loader (see app.image.ImageLoader). */
object ImageLoader {
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, placeholder: Int = 0, error: Int = 0) =
        app.image.ImageLoader.load(view, url, placeholder, error)
}
