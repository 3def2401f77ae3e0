/*
 * Top-level wrappers over ImageLoader.load, one plain and one with placeholder and error
 * resources.
 */
package app.extensions

import android.widget.ImageView
import app.image.ImageLoader

fun loadImage(view: ImageView, url: String?) = ImageLoader.load(view, url)

fun loadImageWithPlaceholder(view: ImageView, url: String?, placeholder: Int, error: Int) =
    ImageLoader.load(view, url, placeholder, error)
