/*
 * Turns one asynchronous result into UI work, with kind picking the handler and target and
 * argument cast to whatever that handler needs. Most kinds expect a UiState and branch on success,
 * on network, timeout or offline errors, and on failure. Kind 3 instead takes a Bitmap, and kinds
 * without a case of their own choose between two Callback objects. Kind 0 finishes the launcher
 * update check started by ContentAction; the others serve phone login, channel and app reports,
 * feedback, instant install, invoice payment and signing out. A kind paired with the wrong target
 * or argument type fails with ClassCastException at the cast.
 */
package app.browse

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.channel.details.ChannelDetailsFragment2
import app.collections2.AppDetails
import app.collections2.AppDetailsUpdate
import app.collections2.FetchUpdateAppCollection
import di.LazyFactory
import app.details.AppDetailsFragment
import app.details.FeedbackFragment
import app.details.ReportFragment
import app.functions.ValueCallback
import app.install.InstantInstallDialogFragment
import app.login.OtpVerificationFragment
import app.login.PhoneLoginFragment
import app.login.PhoneNumberAction
import app.payment.Callback
import app.payment.PaymentFlowRunnable
import app.payment.PaymentMainFragment
import app.payment.PaymentInvoiceFragment
import app.payment.ShowResultFragment
import app.payment2.PurchaseStatus
import app.api.ApiResponse
import app.session.AppPreferences
import prefs.SessionCache
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState
import app.support.allowedPackages
import app.support.extractPalette
import app.support.getVersionCode
import app.support.pickColor
import common.PaymentState
import auth.result.LoginResult
import com.bumptech.glide.c_2
import com.bumptech.glide.e_2
import com.google.gson.Gson
import io.appmetrica.analytics.AppMetrica
import io.sentry.hints.i_2
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.install.InstantInstallActivity
import ir.zenvovel.store.ui.activities.MainActivity

/**
 * target is usually the fragment or dialog being updated, and argument is the extra value its kind
 * needs: the ContentAction, a string, a package name, the activity, or a fallback Callback.
 */
class TaskCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : ValueCallback {
    /**
     * Every branch ends by returning Unit, including the early returns when a
     * success carries no data.
     */
    override fun invoke(result: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 answers ContentAction's launcher check, so every path here ends it,
                // either through showUpdate or directly on the fragment.
                val it = result as UiState
                when (it) {
                    is SuccessState -> {
                        // A success without AppDetailsUpdate data counts as no update and ends the
                        // check through showUpdate(null).
                        val data =
                            it.data as AppDetailsUpdate?
                                ?: return (argument as ContentAction).showUpdate(null)

                        // Example: a server versionCode of 120 against an installed launcher at
                        // 115 passes apkUrl on. 115 against 115, or a null versionCode, passes
                        // null and only ends the check.
                        val latestVersion = data.versionCode

                        // Offer the update only when the server build is newer than the installed launcher
                        if (latestVersion != null &&
                            latestVersion.toInt() > getVersionCode("ir.zenvovel.launcher")
                        ) {
                            (argument as ContentAction).showUpdate(data.apkUrl)
                        } else {
                            (argument as ContentAction).showUpdate(null)
                        }
                    }

                    else -> {
                        // Any state other than success ends the check here without calling
                        // showUpdate; the target must be the collection fragment.
                        val fragment = target as CollectionBrowseFragment
                        fragment.isCheckingUpdate = false
                        fragment.updateCheck.finish()
                    }
                }
            }

            1 -> {
                val it = result as UiState
                val target2 = target as PhoneLoginFragment
                // The binding is forced with !!, so this kind needs the login view to still exist;
                // the header is hidden whatever the state.
                val binding = target2.binding!!
                binding.headerLayout.visibility = View.GONE
                when (it) {
                    is SuccessState -> {
                        // A success without LoginResult data stops here, leaving the header
                        // hidden.
                        val data = it.data as LoginResult? ?: return Unit
                        // The OTP screen is added over the login screen, which is hidden rather
                        // than replaced. The transaction is kept under login_fragment, so Back
                        // returns to the login screen. A missing session key or phone number
                        // becomes an empty string, and the payment intent is carried along.
                        val transaction = target2.parentFragmentManager.beginTransaction()

                        val otpFragment: Fragment = OtpVerificationFragment()
                        otpFragment.setArguments(Bundle().apply {
                            putString("session_key", data.sessionKey ?: "")
                            putString("phone_number", data.phoneNumber ?: "")
                            putParcelable(
                                "payment_intent",
                                target2.paymentIntent
                            )
                        })

                        transaction.add(R.id.fragment_container, otpFragment, null)
                        transaction.hide(target2)
                        transaction.addToBackStack("login_fragment")
                        transaction.commit()
                    }

                    is NetworkErrorState,
                    is TimeoutState,
                    is OfflineState -> {
                        // Network, timeout and offline states go to c_2.o with the fragment
                        // manager and a PhoneNumberAction built from this fragment and the
                        // argument string.
                        c_2.o(
                            target2.parentFragmentManager,
                            PhoneNumberAction(
                                target2,
                                argument as String
                            )
                        )
                    }

                    is FailureState -> {
                        // A failure body is parsed as ApiResponse. A missing body leaves error
                        // null; so does a parse exception, which is only printed. In both cases
                        // nothing is shown.
                        val errorBody = it.errorBody
                        val error = if (errorBody != null) {
                            try {
                                Gson().fromJson(errorBody.string(), ApiResponse::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace(); null
                            }
                        } else {
                            null
                        }
                        if (error != null) {
                            // A parsed error goes to c_2.p with the context and a ResultHandler of
                            // kind 1 holding the login fragment.
                            c_2.p(error, target2.requireContext(), ResultHandler(target2, 1))
                        }
                    }

                    else -> {}
                }
            }

            2 -> {
                val it = result as UiState
                val target2 = target as ChannelDetailsFragment2
                when (it) {
                    is SuccessState -> {
                        // Kind 2 closes the channel report screen on success. The confirmation
                        // needs an attached context, while popBackStack goes through
                        // requireActivity and throws if the fragment is detached.
                        target2.context?.let {
                            c_2.x(
                                it, R.string.report_sent
                            )
                        }
                        target2.requireActivity().supportFragmentManager.popBackStack()
                        // The same event name, with the channel title (empty when null) and the
                        // reason string, goes to two places: to the analytics from LazyFactory as
                        // the result of PaymentState.toBundle, and to AppMetrica as a map.
                        val name = target2.channelTitle.orEmpty()
                        val reason = argument as String
                        LazyFactory.getAnalytics().logEvent(
                            "report_channels", PaymentState.toBundle(
                                Pair("channel_name", name),
                                Pair("reason", reason)
                            )
                        )
                        AppMetrica.reportEvent(
                            "report_channels", mapOf(
                                Pair("channel_name", name),
                                Pair("reason", reason)
                            )
                        )
                    }

                    is FailureState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.report_error
                            )
                        }
                    }

                    is NetworkErrorState, is TimeoutState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.net_error_retry
                            )
                        }
                    }

                    else -> {}
                }
            }

            3 -> {
                // Kind 3 receives a loaded Bitmap rather than a UiState; its palette supplies the
                // colour for the divider's background.
                val palette = extractPalette(result as Bitmap)
                val target2 = target as AppDetailsFragment

                val binding = target2.binding!!

                val drawable = target2.requireContext()
                    .getDrawable(R.drawable.rectangle_shape)

                // The argument is the app's package name; the allowed packages get the colour for
                // light text. getDrawable may return null, in which case no tint is set.
                drawable?.setTint(
                    pickColor(
                        palette,
                        allowedPackages.contains(argument as String)
                    )
                )

                val backgroundView = binding.bottomDivider
                backgroundView.background = drawable
                // Example: an alpha of 200 in the 0 to 255 range leaves the tinted background at
                // about 78 percent opacity.
                backgroundView.background.alpha = 200
            }

            4 -> {
                val it = result as UiState
                // Kind 4 repeats kind 2's pattern for app feedback: message, pop the back stack,
                // then log feedback_app with the fragment's title and the reason.
                val target2 = target as FeedbackFragment

                when (it) {
                    is SuccessState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.feedback_sent
                            )
                        }
                        target2.requireActivity().supportFragmentManager.popBackStack()
                        val name = target2.title.orEmpty()
                        val reason = argument as String

                        LazyFactory.getAnalytics().logEvent(
                            "feedback_app", PaymentState.toBundle(
                                Pair("app_name", name),
                                Pair("reason", reason)
                            )
                        )
                        AppMetrica.reportEvent(
                            "feedback_app", mapOf(
                                Pair("app_name", name),
                                Pair("reason", reason)
                            )
                        )
                    }

                    is FailureState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.feedback_error
                            )
                        }

                    }

                    is NetworkErrorState, is TimeoutState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.net_error_retry
                            )
                        }
                    }

                    else -> {}
                }
            }

            5 -> {
                val it = result as UiState
                // Kind 5 repeats the same pattern for app reports and logs report_app; its failure
                // message reuses feedback_error.
                val target2 = target as ReportFragment
                when (it) {
                    is SuccessState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.app_report_sent
                            )
                        }
                        target2.requireActivity().supportFragmentManager.popBackStack()
                        val name = target2.title.orEmpty()
                        val reason = argument as String

                        LazyFactory.getAnalytics().logEvent(
                            "report_app", PaymentState.toBundle(
                                Pair("app_name", name),
                                Pair("reason", reason)
                            )
                        )

                        AppMetrica.reportEvent(
                            "report_app", mapOf(
                                Pair("app_name", name),
                                Pair("reason", reason)
                            )
                        )
                    }

                    is FailureState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.feedback_error
                            )
                        }

                    }

                    is NetworkErrorState, is TimeoutState -> {
                        target2.context?.let {
                            c_2.x(
                                it, R.string.net_error_retry
                            )
                        }
                    }

                    else -> {}
                }

            }

            6 -> {
                // Kind 6 ignores a null result; any non-null one needs the argument to be the
                // InstantInstallActivity.
                val it = result as UiState?
                if (it != null) {
                    val activity = argument as InstantInstallActivity

                    if (it is SuccessState) {
                        // Only the first app of a non-empty list is passed on. It must be an
                        // AppDetails and is stored under the appName key, and the target dialog is
                        // shown on the activity's fragment manager with the bottom_sheet tag.
                        val updates = (it.data as FetchUpdateAppCollection?)?.appsList
                        if (updates != null && updates.isNotEmpty()) {
                            val bundle = Bundle()
                            bundle.putParcelable(
                                "appName",
                                updates.first() as AppDetails
                            )
                            val dialog = target as InstantInstallDialogFragment
                            dialog.arguments = bundle
                            dialog.show(activity.supportFragmentManager, "bottom_sheet")
                        } else {
                            // A success with a missing or empty list leads to c_2.s with
                            // we_are_ready, and then the activity finishes.
                            c_2.s(
                                activity, R.string.we_are_ready
                            )
                            activity.finish()
                        }
                    } else {
                        // Restart the app after a failed lookup
                        c_2.x(
                            activity, R.string.connection_problem
                        )
                        activity.startActivity(
                            activity.packageManager.getLaunchIntentForPackage(
                                activity.packageName
                            )
                        )
                        activity.finish()
                    }
                }
            }

            7 -> {
                val it = result as UiState
                val target2 = target as PaymentInvoiceFragment

                // e_2.z gets 800L and a PaymentFlowRunnable of kind 0 before the state is
                // examined, so that call happens for every result, failures included.
                e_2.z(
                    800L, PaymentFlowRunnable(target2, 0)
                )

                when (it) {
                    is SuccessState -> {
                        // Success shows a result only when the invoice has a productOrder.
                        // Example: with validUntil set, details use the full message formatted
                        // with that value; with a null or empty validUntil, details use the
                        // generic one.
                        if (target2.productOrder != null) {
                            val title = target2.getString(R.string.purchase_completed)
                            val message = target2.getString(R.string.subscription_valid_until_message, *arrayOf<Any?>(target2.validUntil))
                            val validUntil = target2.validUntil
                            val details = if (!validUntil.isNullOrEmpty()) {
                                target2.getString(R.string.vod_payment_successful_message_full, *arrayOf<Any?>(target2.validUntil))
                            } else {
                                target2.getString(R.string.vod_payment_successful_message_generic)
                            }

                            val resultFragment = ShowResultFragment.newInstance(
                                target2.source,
                                null,
                                title,
                                message,
                                details,
                                null,
                                target2.callingSource,
                                PurchaseStatus.SUCCESS,
                                null
                            )
                            val transaction = target2.parentFragmentManager.beginTransaction()
                            PaymentState.setupTransaction(transaction)
                            // The result screen is added into mainFragment over the invoice,
                            // tagged activeSubscribeResult and kept on the back stack under the
                            // same name.
                            transaction.add(
                                R.id.mainFragment, resultFragment, "activeSubscribeResult"
                            )
                            transaction.addToBackStack("activeSubscribeResult")
                            transaction.commit()
                        }

                    }

                    is NetworkErrorState,
                    is TimeoutState,
                    is OfflineState -> {
                        // Connection problems go to c_2.o with PhoneNumberAction kind 6; a
                        // FailureState falls to the empty else and shows nothing.
                        c_2.o(
                            target2.parentFragmentManager,
                            PhoneNumberAction(
                                6,
                                target2,
                                argument as String
                            )
                        )
                    }

                    else -> {}
                }
            }

            8 -> {
                val it = result as UiState
                val target2: Fragment = target as PaymentMainFragment
                when (it) {
                    is SuccessState -> {
                        // Kind 8 signs out on success. The public phone number is removed, the
                        // whole session preferences file is cleared with a synchronous commit, and
                        // the cached session key is dropped. All of this happens before
                        // MainActivity starts, so the new screen does not see the old session
                        // data.
                        AppPreferences.preferences.value.edit().remove("public_phone_number").apply()
                        val sharedPreferences = LazyFactory.appContext()
                            .getSharedPreferences("session_shared_prefs", Context.MODE_PRIVATE)
                        val editor = sharedPreferences!!.edit()
                        editor.clear()
                        editor.commit()
                        SessionCache.cachedSessionKey = null

                        Intent(
                            target2.requireContext(), MainActivity::class.java
                        ).apply {
                            // NEW_TASK together with CLEAR_TASK finishes the activities of the
                            // existing task and makes MainActivity the new root; finish then
                            // closes the current activity as well.
                            flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            target2.startActivity(
                                this
                            )
                        }

                        target2.requireActivity().finish()
                    }

                    is NetworkErrorState,
                    is TimeoutState,
                    is OfflineState -> {
                        // Connection problems go to c_2.o with PhoneNumberAction kind 7 and the
                        // argument string; a FailureState does nothing.
                        c_2.o(
                            target2.parentFragmentManager,
                            PhoneNumberAction(
                                7,
                                target2,
                                argument as String
                            )
                        )
                    }

                    else -> {}

                }
            }

            else -> {
                // Any kind without its own case is a two-way callback: success invokes target,
                // while any other state or a null result invokes argument. Both must be Callback.
                if ((result as UiState?) is SuccessState) {
                    (target as Callback).invoke()
                } else {
                    (argument as Callback).invoke()
                }
            }
        }
        return Unit
    }
}
