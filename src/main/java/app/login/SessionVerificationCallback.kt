/*
 * Handles the LiveData results of the OTP screen's two requests, choosing by kind: 0 for asking
 * for a code and any other value for verifying one. On a successful verification it stores the
 * returned session key, encrypted with an AES-GCM key from the Android keystore when possible. It
 * also saves the profile type and formatted phone number, opens the screen that matches the
 * calling source, and finishes the activity. Network, timeout and offline states on either path
 * pass the fragment manager and a CallbackInvoker of the same kind to c_2.o. Other failures lead
 * to c_2.z or to the fragment's OTP error.
 */
package app.login

import app.api.ErrorCode
import app.api.ErrorCodeMapper
import app.browse.HiltContextWrapper
import app.helpers.formatPhoneNumber
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState
import auth.result.AuthCallingSource
import auth.result.VerifyOtpResult
import di.LazyFactory
import otp.OtpResult
import prefs.Global
import prefs.SessionCache
import security.KeyStoreHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.View
import com.google.gson.Gson
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import ir.zenvovel.store.ui.activities.MainActivity
import java.nio.charset.StandardCharsets
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.SecretKey

/**
 * phoneNumber and sessionKey are only passed on to CallbackInvoker on network-type failures and
 * are not read anywhere else.
 */
class SessionVerificationCallback(private val fragment: OtpVerificationFragment, private val phoneNumber: String, private val sessionKey: String, private val kind: Int) : Function1<UiState?, Unit> {

    override fun invoke(result: UiState?) {
        when (kind) {
            0 -> { // requestOtpVerification
                when (result) {
                    is SuccessState -> {
                        // A success whose data is null ends the handling here, with no further
                        // action.
                        val successData = result.data as OtpResult? ?: return
                        val code = successData.status
                        // A null status gives a null error code, which is not OK, so it follows
                        // the same path as a known error.
                        val errorCode = if (code != null) ErrorCodeMapper.fromName(code) else null

                        if (errorCode != ErrorCode.OK) {
                            val context = fragment.context
                            if (context != null) {
                                com.bumptech.glide.c_2.z(context as HiltContextWrapper)
                            }
                        }
                    }
                    is NetworkErrorState, is TimeoutState, is OfflineState -> {
                        com.bumptech.glide.c_2.o(fragment.parentFragmentManager, CallbackInvoker(fragment, phoneNumber, sessionKey, 0))
                    }
                    else -> Unit
                }
            }
            else -> { // submitOtp
                // Runs before the result is checked, so the rootLayout shown in submitOtp is
                // hidden for every state, including null and states not matched below.
                fragment.binding!!.rootLayout.visibility = View.GONE

                when (result) {
                    is SuccessState -> {
                        val successData = result.data as VerifyOtpResult? ?: return
                        // A missing session key is stored as an empty string rather than skipped.
                        val authCode = successData.sessionKey ?: ""

                        val sessionPrefs = LazyFactory.appContext().getSharedPreferences("session_shared_prefs", Context.MODE_PRIVATE)
                        val encryptedAuthCode: Pair<ByteArray, ByteArray>? = try {
                            // Reuses the key under NetKeyAlias if it is a SecretKey; otherwise
                            // KeyStoreHelper creates a new one.
                            val key: Key? = KeyStoreHelper.keyStore.getKey("NetKeyAlias", null)
                            val secretKey = (key as? SecretKey) ?: KeyStoreHelper.createSecretKey()
                            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                            // Initialised without an IV, so the cipher generates a fresh one for
                            // each encryption; that IV must be kept with the ciphertext to decrypt
                            // later.
                            cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                            val bytes = authCode.toByteArray(StandardCharsets.UTF_8)
                            val encrypted = cipher.doFinal(bytes)
                            // The first element is the IV, and the second is the ciphertext with
                            // the GCM tag appended by doFinal.
                            Pair(cipher.iv, encrypted)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }

                        if (encryptedAuthCode != null) {
                            val editor = sessionPrefs.edit()
                            editor.putString("vector", Base64.encodeToString(encryptedAuthCode.first, Base64.DEFAULT))
                            editor.putString("data", Base64.encodeToString(encryptedAuthCode.second, Base64.DEFAULT))
                            // Both parts are stored Base64-encoded under "vector" and "data";
                            // commit writes synchronously, before the activity is finished below.
                            editor.commit()
                        } else {
                            val editor = sessionPrefs.edit()
                            // Only this branch writes raw_session_key, and it leaves any "vector"
                            // and "data" from an earlier success in place.
                            editor.putString("raw_session_key", authCode)
                            editor.commit()
                        }

                        SessionCache.cachedSessionKey = null
                        app.preferences.FeatureFlags.profileType = successData.profileType

                        // A missing phone number is formatted from an empty string.
                        val phone = formatPhoneNumber(successData.phoneNumber ?: "")
                        Global.preferences.value.edit().putString("public_phone_number", phone)
                            .apply()

                        // Example: with OFF_SESSION_PAYMENT, the stored payment intent gets
                        // request_to_login_from_deeplink set to true before it is wrapped in a new
                        // PaymentActivity intent; with PAYMENT it is wrapped unchanged.
                        when (fragment.callingSource) {
                            AuthCallingSource.PAYMENT, AuthCallingSource.OFF_SESSION_PAYMENT -> {
                                val paymentIntent = Intent(fragment.requireContext(), PaymentActivity::class.java)

                                if (fragment.callingSource == AuthCallingSource.OFF_SESSION_PAYMENT) {
                                    // Changes the fragment's own stored intent, and does nothing
                                    // when no payment intent was given.
                                    fragment.paymentIntent?.putExtra("request_to_login_from_deeplink", true)
                                }

                                paymentIntent.putExtra("payment_intent", fragment.paymentIntent)
                                // NEW_TASK combined with CLEAR_TASK clears the existing task's
                                // activities before the new activity starts.
                                paymentIntent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                fragment.startActivity(paymentIntent)
                            }

                            AuthCallingSource.SEARCH_FRAGMENT, AuthCallingSource.UPDATE_FRAGMENT -> {
                                val searchIntent = Intent(fragment.requireContext(), MainActivity::class.java)
                                // The calling source is passed on in the extras of the
                                // MainActivity intent.
                                searchIntent.putExtra("authentication_calling_source", fragment.callingSource)
                                searchIntent.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                fragment.startActivity(searchIntent)
                            }

                            AuthCallingSource.APP_DETAILS_FRAGMENT, AuthCallingSource.SSO -> {
                                // These sources start nothing; the caller receives RESULT_OK when
                                // the activity finishes below.
                                fragment.requireActivity().setResult(Activity.RESULT_OK)
                            }

                            else -> {
                                val intent = Intent(fragment.requireContext(), MainActivity::class.java)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                fragment.startActivity(intent)
                            }
                        }

                        // Reached after every calling-source branch, so the activity closes on
                        // every successful verification.
                        fragment.requireActivity().finish()
                    }
                    is NetworkErrorState, is TimeoutState, is OfflineState -> {
                        com.bumptech.glide.c_2.o(fragment.parentFragmentManager, CallbackInvoker(fragment, phoneNumber, sessionKey, 1))
                    }
                    is FailureState -> {
                        // Holds the parsed error body rather than a code; it stays null if there
                        // is no body or parsing fails.
                        var errorCode: VerifyOtpResult? = null

                        result.errorBody?.let {
                            try {
                                // The body is read with string(); parse errors are printed and
                                // leave errorCode null.
                                errorCode = Gson().fromJson(it.string(), VerifyOtpResult::class.java)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // Only a faultCode that maps to WRONG_OTP shows the inline error; a
                        // missing body, a parse failure or any other code goes to c_2.z.
                        if (errorCode?.faultCode?.let { ErrorCodeMapper.fromCode(it) } == ErrorCode.WRONG_OTP) {
                            fragment.showOtpError()
                        } else {
                            val context = fragment.context
                            if (context != null) {
                                com.bumptech.glide.c_2.z(context as HiltContextWrapper)
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}
