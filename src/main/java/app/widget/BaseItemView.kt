/*
 * Base for focusable card views that inflate their own layout and show a foreground drawable only
 * while focused.
 */
package app.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A card: inflates its layout into itself on creation, so a subclass finds its views as they are
 * added, and shows its focused foreground while it has focus.
 */
abstract class BaseItemView(context: Context) : FrameLayout(context) {
    abstract val layoutId: Int
    abstract val mainImageView: ImageView?
    open val focusedForeground: Drawable?
        get() = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // This runs inside the base constructor, before any subclass initializer. layoutId must
        // therefore not come from a subclass field, which would still be unset here.
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Losing focus always clears the foreground, even one set elsewhere. Gaining focus reads
        // focusedForeground afresh each time.
        foreground = if (gainFocus) focusedForeground else null
    }
}
