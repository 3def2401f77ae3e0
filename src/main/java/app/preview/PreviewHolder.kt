/*
 * Binds the preview layout's title, status and image views and lets callers switch between that
 * content and an error panel, which shows the no-data message and, on Android P and older, gets a
 * legacy text style.
 */
package app.preview

import android.content.Context
import android.os.Build
import android.support.v4.media.session.ViewUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import views.BasePreviewView
import ir.zenvovel.store.R

class PreviewHolder(context: Context) : BasePreviewView(context) {
    override val layoutId: Int
        get() = R.layout.view_preview
    /**
     * The !! makes construction throw if the inflated layout lacks this id.
     */
    override val mainImageView: ImageView = findViewById(R.id.main_image_view)!!
    private val titleView: TextView = findViewById(R.id.title)!!
    private val statusView: TextView = findViewById(R.id.status_view)!!

    fun setTitle(text: String) {
        titleView.text = text
    }

    /** Shows or hides the status line under the title. */
    fun setStatusVisible(visible: Boolean) {
        statusView.isVisible = visible
    }

    fun showContent(show: Boolean) {
        mainImageView.isVisible = show
        titleView.isVisible = show
        // The status line is set opposite to the content: showContent(true) hides it, and
        // showContent(false) shows it beside the error panel.
        statusView.isGone = show

        val errorView = findViewById<View>(R.id.error_view)!!
        errorView.isVisible = !show
        if (!show) {
            val errorText = findViewById<TextView>(R.id.error_text_view)!!
            errorText.text = context.getString(R.string.no_data)
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val errorTextView = findViewById<TextView>(R.id.error_text_view)!!
            ViewUtils.applyLegacyStyle(errorTextView)
        }
    }
}
