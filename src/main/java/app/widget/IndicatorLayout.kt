/*
 * A FrameLayout that shows one step's state. setViewState paints the indicator view's colour and
 * the layout's own background for one of four states. setText either shows the entered text or,
 * when text is hidden, blanks it and swaps the text view's background between an empty and a
 * filled resource. The two calls are independent of each other. The text view is public and must
 * be assigned before setText has any effect, since every access to it is null-safe.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class IndicatorLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var indicatorView: View? = null
    var textView: TextView? = null
    private var activeColor = 0
    private var inactiveColor = 0
    private var errorColor = 0
    private var completeColor = 0
    private var activeBackground = 0
    private var inactiveBackground = 0
    private var completeBackground = 0
    private var errorBackground = 0
    private var filledBackground = 0
    private var emptyBackground = 0
    private var textHidden = false

    /**
     * Only an exactly empty string selects the empty background. Any other value, even a space,
     * counts as filled.
     */
    fun setText(value: String) {
        if (!textHidden) textView?.text = value else {
            // Hidden text: only the background shows whether a value was entered
            textView?.text = ""
            if (value == "") {
                textView?.setBackgroundResource(emptyBackground)
            } else {
                textView?.setBackgroundResource(filledBackground)
            }
        }
    }

    /**
     * A value other than the four constants matches no branch and leaves both the colour and the
     * background unchanged.
     */
    fun setViewState(state: Int) {
        when (state) {
            INACTIVE -> {
                indicatorView?.setBackgroundColor(inactiveColor)
                setBackgroundResource(inactiveBackground)
            }
            ACTIVE -> {
                indicatorView?.setBackgroundColor(activeColor)
                setBackgroundResource(activeBackground)
            }
            COMPLETE -> {
                indicatorView?.setBackgroundColor(completeColor)
                setBackgroundResource(completeBackground)
            }
            ERROR -> {
                indicatorView?.setBackgroundColor(errorColor)
                setBackgroundResource(errorBackground)
            }
        }
    }

    companion object {
        const val INACTIVE = 0
        const val ACTIVE = 1
        const val COMPLETE = 2
        const val ERROR = -1
    }
}
