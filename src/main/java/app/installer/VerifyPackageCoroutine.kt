/*
 * Checks a package name and its signing signature with the store backend, maps the reply to a
 * ConnectionResult written into the shared Ref, and updates the static payment fields on
 * PaymentInitializationActivity. VerifyPackageCoroutine only wraps verifyPackage as a block that a
 * coroutine scope can launch. paymentActive ends true only on a successful reply whose status is
 * OK, regular profile without phone number, or kid profile without access.
 */
package app.installer

import ir.zenvovel.store.PaymentInitializationActivity
import app.browse.LocaleProvider
import device.info.DeviceInfo
import common.PaymentState as Logger2
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.SuccessState
import app.state.TimeoutState
import payment.service.ConnectionResult
import app.payment.SsoResult
import app.util.getSignature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import sso.result.PackageVerification
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/** The check as the activity launches it; completion is the unused coroutine slot its callers pass. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun VerifyPackageCoroutine(
    activity: PaymentInitializationActivity,
    packageName: String,
    connectionResult: Ref.ObjectRef<ConnectionResult>,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { activity.verifyPackage(packageName, connectionResult) }

suspend fun PaymentInitializationActivity.verifyPackage(
    packageName: String,
    connectionResult: Ref.ObjectRef<ConnectionResult>
) {
    // When the DeviceInfo check passes, keys are searched with the store country code added;
    // otherwise app details are fetched by package name. In both cases only the first emitted
    // state is awaited.
    val result = (if (DeviceInfo.isMyketStoreInstalled(this)) {
        paymentListener.searchKeys(packageName, getSignature(this, packageName), LocaleProvider.sharedFactory.getStoreCountryCode(this))
    } else {
        paymentTransaction.getAppDetailsByPackageName(packageName, getSignature(this, packageName))
    }).first()

    when (result) {
        is SuccessState -> {
            val value = result.data as PackageVerification?
            Logger2.log(packageName, "VerifiedPackageNameFromIntent: ${value?.ssoResult}")
            val responseCode = value?.ssoResult
            when {
                // Five status codes count as a recognised reply, and any other code becomes
                // SERVER_ERROR.
                responseCode == SsoResult.OK.status ||
                        responseCode == SsoResult.REGULAR_PROFILE_WITH_OUT_PHONE_NUMBER.status ||
                        responseCode == SsoResult.KID_PROFILE_NOT_ACCESS.status ||
                        responseCode == SsoResult.PACKAGE_NAME_NOT_FOUND.status ||
                        responseCode == SsoResult.PUBLIC_KEY_INVALID.status -> {
                    // Package-not-found and invalid-key replies map to INVALID_PACKAGE_NAME and
                    // return early, so the static package name, app name and icon keep their
                    // earlier values.
                    if (responseCode == SsoResult.PACKAGE_NAME_NOT_FOUND.status ||
                        responseCode == SsoResult.PUBLIC_KEY_INVALID.status) {
                        Logger2.log(packageName, "PUBLIC_KEY_INVALID_FROM_INTENT")
                        connectionResult.element = ConnectionResult.INVALID_PACKAGE_NAME
                        PaymentInitializationActivity.paymentActive = false
                        return
                    }
                    connectionResult.element = ConnectionResult.NO_ERROR
                    PaymentInitializationActivity.packageName = packageName
                    // The app name falls back from nameFa to name and then to an empty string, and
                    // the icon falls back to an empty string.
                    PaymentInitializationActivity.appName = value!!.nameFa ?: value!!.name ?: ""
                    PaymentInitializationActivity.appIcon = value!!.icon ?: ""
                    PaymentInitializationActivity.paymentActive = true
                }

                else -> {
                    connectionResult.element = ConnectionResult.SERVER_ERROR
                    PaymentInitializationActivity.paymentActive = false
                }
            }
        }

        is NetworkErrorState,
        is TimeoutState -> {
            // Network errors and timeouts both map to INTERNET_ERROR.
            connectionResult.element = ConnectionResult.INTERNET_ERROR
            PaymentInitializationActivity.paymentActive = false
        }

        is FailureState -> {
            // Code 400 maps to INVALID_PACKAGE_NAME; any other failure code maps to SERVER_ERROR.
            connectionResult.element = when (result.code) {
                400 -> {
                    Logger2.log(PaymentInitializationActivity.packageName, "INVALID_PACKAGE_NAME_FROM_INTENT")
                    ConnectionResult.INVALID_PACKAGE_NAME
                }

                else -> {
                    ConnectionResult.SERVER_ERROR
                }
            }
            PaymentInitializationActivity.paymentActive = false
        }

        else -> {
            // Any other state leaves connectionResult unchanged and only clears paymentActive.
            PaymentInitializationActivity.paymentActive = false
        }
    }
}
