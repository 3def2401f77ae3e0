package app.tabs

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import app.search.QueryChangedRunnable
import app.payment.VoucherFragment
import ir.zenvovel.common.tab.CustomSearchBar
import ir.zenvovel.store.R

/**
 * Text watcher for the custom search bar (mode 0) and the voucher input (mode 1). The shrunk build
 * also merged leanback SearchBar's own watcher here, which reads that bar's private state; it is
 * not built.
 */
class InputTextWatcher : TextWatcher {
    val mode: Int
    val target: Any
    val edit: View

    /**
     * Generic constructor for the search bar modes; the runnable is what gets reposted on each
     * edit.
     */
    constructor(view: RelativeLayout, runnable: Runnable, mode: Int) {
        this.mode = mode
        edit = view
        target = runnable
    }

    internal constructor(voucherFragment: VoucherFragment, editText: AppCompatEditText) {
        mode = 1
        target = voucherFragment
        edit = editText
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        when (mode) {
            0 -> {
                val searchBar = edit as CustomSearchBar
                // While voice recognition is writing text, typed-change callbacks do not trigger a
                // query.
                if (!searchBar.recognizing) {
                    val handler: Handler = searchBar.handler
                    val runnable = target as QueryChangedRunnable
                    // Removing before posting collapses rapid keystrokes into a single pending
                    // query run.
                    handler.removeCallbacks(runnable)
                    handler.post(runnable)
                }
            }
            1 -> {
                val voucherFragment = target as VoucherFragment
                // The error styling is cleared only when an error is showing, so normal typing
                // does no view work.
                if (voucherFragment.hasInputError) {
                    // if there is an input error but user is typing then remove error ui state.
                    voucherFragment
                        .voucherInputContainerBinding.editText
                        .setBackgroundResource(R.drawable.et_verification_code_normal_state)
                    val errorLabel: View = voucherFragment
                        .voucherInputContainerBinding.textView
                    errorLabel.visibility = View.GONE
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
            }
            1 -> {
                // Keeps the cursor at the end after each edit, e.g. after pasting a code.
                if (s != null) (edit as AppCompatEditText).setSelection(s.length)
            }
        }
    }
}
