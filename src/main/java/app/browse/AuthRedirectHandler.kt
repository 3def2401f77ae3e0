/*
 * Reacts to RedirectState by either sending the user to AuthenticationActivity or showing the
 * internet-problem dialog. Only ErrorCode.TOO_MANY_REQUESTS redirects; RedirectActive and every
 * other code show the dialog.
 */
package app.browse

import android.content.Intent
import app.channel.RedirectActive
import app.channel.RedirectError
import app.channel.RedirectState
import app.errors.ErrorCode
import com.bumptech.glide.c_2.Companion.y
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity

class AuthRedirectHandler(
    private val fragment: CollectionBrowseFragment
) {

    suspend fun handle(state: RedirectState) {
        when (state) {

            is RedirectActive -> {
                CollectionBrowseFragment.showInternetProblemDialog(fragment)
            }

            is RedirectError -> {

                when (ErrorCode.fromCode(state.code)) {

                    ErrorCode.TOO_MANY_REQUESTS -> {

                        // Order matters: AuthenticationActivity is started and the must_login text
                        // is passed to y before the fragment's activity is finished, so the new
                        // screen is launched before this one closes.
                        val intent = Intent(fragment.requireContext(), AuthenticationActivity::class.java)

                        fragment.context?.startActivity(intent)

                        fragment.context?.let {
                            y(it,
                                fragment.getString(R.string.must_login)
                            )
                        }

                        fragment.requireActivity().finish()
                    }

                    else -> {
                        CollectionBrowseFragment.showInternetProblemDialog(fragment)
                        
                    }
                }

                // Called after either RedirectError branch, never for RedirectActive.
                fragment.blockDescendantFocus()
            }
        }
    }
}
