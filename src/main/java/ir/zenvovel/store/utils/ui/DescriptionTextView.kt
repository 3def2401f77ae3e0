/*
 * Focusable text view that shows an app description, starting hidden, with its inner TextView
 * looked up once when it is constructed.
 */
package ir.zenvovel.store.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import ui.dialog.CardFocusListener
import ui.dialog.FocusableTextView
import ir.zenvovel.store.R

/**
 * context!! throws NullPointerException when constructed with a null context.
 */
class DescriptionTextView(context: Context?, attrs: AttributeSet?) : FocusableTextView(context!!, attrs) {
    private val textView: TextView

    init {
        visibility = View.GONE
        onFocusChangeListener = CardFocusListener(this, 1)
        // The !! throws if R.id.app_description cannot be found in this view when init runs.
        textView = findViewById(R.id.app_description)!!
    }

    override fun getTextView(): TextView {
        return textView
    }

    fun setDescription(desc: String) {
        textView.text = desc
    }

}
