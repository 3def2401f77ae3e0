/*
 * Gives Java callers static entry points to the app.util2 helpers: focus scaling for one view or
 * many, the activation and SMS analytics events, and a code-driven image request on an
 * AppCompatImageView. Each method passes its arguments through unchanged and adds no logic, so any
 * behaviour change belongs in app.util2.
 */
package app.util

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.util2.applyFocusScale
import app.util2.applyFocusScaleToAll
import app.util2.reportActivationButtonClicked
import app.util2.reportActivationButtonOperated
import app.util2.reportActivationErrorType
import app.util2.reportSmsSend
import app.util2.requestByCode

/** Focus scaling, QR images and activation analytics, as this package names the app.util2.Logger2 helpers. */
object Logger2 {
    /**
     * Hands every view in the array to applyFocusScaleToAll with the same X and Y scale.
     */
    @JvmStatic
    fun scaleOnFocus(views: Array<View>, scaleX: Float, scaleY: Float) = applyFocusScaleToAll(views, scaleX, scaleY)

    /**
     * Does exactly what scaleOnFocus does; callers may use either name.
     */
    @JvmStatic
    fun pulse(views: Array<View>, scaleX: Float, scaleY: Float) = applyFocusScaleToAll(views, scaleX, scaleY)

    /** One view; [mask] is the compiled default-argument mask of the caller and is not used. */
    @JvmStatic
    fun pulse(view: View, scaleX: Float, scaleY: Float, mask: Int) = applyFocusScale(view, scaleX, scaleY)

    /** activation_button_clicked. */
    @JvmStatic
    fun track(source: String?) = reportActivationButtonClicked(source)

    /** activation_button_successfully_operated. */
    @JvmStatic
    fun trackAccepted(source: String?) = reportActivationButtonOperated(source)

    /** activation_error with an empty data value. */
    @JvmStatic
    fun trackError(errorType: String?, source: String?) = reportActivationErrorType(errorType, source)

    /** sms_send. */
    @JvmStatic
    fun trackSent(title: String?) = reportSmsSend(title)

    /**
     * Calls requestByCode on the view with code, value and scale as given; their meaning lives in
     * that extension.
     */
    @JvmStatic
    fun loadImage(view: AppCompatImageView, code: String, value: Int, scale: Int) = view.requestByCode(code, value, scale)
}
