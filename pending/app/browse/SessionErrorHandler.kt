/*
 * Picks a reaction to each SessionState for the browse fragment. SessionActive and unrecognised
 * error codes show the internet-problem dialog, and two ErrorCode values get their own dialogs.
 * Every SessionError path then calls blockDescendantFocus; SessionActive does not.
 */
package app.browse

import android.view.View
import androidx.fragment.app.a_2
import app.channel.SessionActive
import app.channel.SessionError
import app.channel.SessionState
import app.errors.ErrorCode
import app.payment.InvoiceListener
import app.ui.showInContainer
import io.sentry.hints.i_2
import ir.zenvovel.store.R

class SessionErrorHandler(
    private val fragment: CollectionBrowseFragment
) {

    suspend fun handle(state: SessionState) {
        when (state) {

            is SessionActive -> {
                CollectionBrowseFragment.showInternetProblemDialog(fragment)
            }

            is SessionError -> {

                // ErrorCode.fromCode maps the raw state.code to an enum; any code other than the
                // two named cases falls to else.
                when (ErrorCode.fromCode(state.code)) {

                    ErrorCode.NO_VALID_SESSION_KEY -> {

                        val dialog = i_2.i(
                            titleText = fragment.getString(R.string.keyisnotvalid),
                            messageText = fragment.getString(R.string.keyisnotvalid2),
                            negativeButtonText = fragment.getString(R.string.went),
                            yButText = fragment.getString(R.string.understood)
                        )

                        // The listener wraps a lambda that calls acceptRules on the fragment, and
                        // this dialog is passed as its third argument.
                        dialog.backListener = InvoiceListener({
                            fragment.acceptRules()
                        }, false, dialog, 1)

                        a_2(fragment.x()).apply {
                            j(R.id.container, dialog, null)
                            e(false)
                        }

                        // Skipped when the fragment has no activity; otherwise the
                        // resources_wrapper view is hidden once the dialog is placed in
                        // R.id.container.
                        fragment.activity?.let { activity ->
                            val view: View = activity.findViewById(R.id.resources_wrapper)
                            view.visibility = View.GONE
                        }
                    }

                    ErrorCode.DEFAULTED_USER -> {

                        // The dialog's strings, listener and container all come from the activity,
                        // so with no activity attached nothing is shown.
                        fragment.activity?.let { activity ->
                            val dialog = i_2.i(
                                titleText = activity.getString(R.string.lock),
                                messageText = activity.getString(R.string.lockmessage),
                                yButText = activity.getString(R.string.okay)
                            )

                            // Unlike the session-key case, this listener finishes the activity
                            // instead of calling back into the fragment.
                            dialog.backListener = InvoiceListener({
                                activity.finish()
                            }, false, dialog, 1)

                            dialog.showInContainer(activity, R.id.default_content_frame, "DEVICE_LOCK")
                        }
                    }

                    else -> {
                        CollectionBrowseFragment.showInternetProblemDialog(fragment)
                    }
                }

                // Runs after whichever error branch was taken, including else.
                fragment.blockDescendantFocus()
            }
        }
    }
}
