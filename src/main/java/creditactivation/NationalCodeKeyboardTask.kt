/*
 * A Runnable that, while the fragment still has a context, calls a_2.F for mode 0 if the field
 * keeps focus, and a_2.e for every other mode.
 */
package creditactivation

import android.support.v4.media.session.a_2
import android.widget.EditText
import androidx.fragment.app.Fragment

/**
 * Posted by FocusChangeListener 100 ms after an input field of the number or code step gains
 * (mode 0) or loses (any other mode) focus: shows the soft keyboard for the field, or hides it.
 * Does nothing once the fragment has no context.
 */
class NationalCodeKeyboardTask(val field: EditText, val fragment: Fragment, val mode: Int) : Runnable {
    override fun run() {
        // A detached fragment returns null here, so the task ends without touching the field.
        val context = fragment.context ?: return
        // A field that lost the focus meanwhile (its step was left or hidden) does not take it back.
        if (mode == 0) { if (field.hasFocus()) a_2.F(field, context) } else a_2.e(field, context)
    }
}

/** The code step's field posts the same task. */
typealias OtpKeyboardTask = NationalCodeKeyboardTask
