package app.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads the image at url into this view, with a placeholder while it loads and on failure. */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int, @DrawableRes error: Int) {
    // into(this) replaces any earlier Glide request on this view, and with(this) ties the load to
    // the lifecycle of the view's host.
    Glide.with(this).load(url).placeholder(placeholder).error(error).into(this)
}
