package app.installer

import ir.zenvovel.store.PaymentInitializationActivity
import app.browse.LocaleProvider
import device.info.DeviceInfo
import app.logging.Logger2
import app.network.UiState
import payment.service.ConnectionResult
import app.payment.SsoResult
import app.util.getSignature
import kotlinx.coroutines.flow.first
import kotlin.jvm.internal.Ref

suspend fun PaymentInitializationActivity.verifyPackage(
    packageName: String,
    connectionResult: Ref.ObjectRef<ConnectionResult>
) {
    // The lookup endpoint depends on whether the Myket store is installed; both receive the
    // caller's signature.
    val result = (if (DeviceInfo.isMyketStoreInstalled(this)) {
        authenticationRepository.searchKeys(packageName, getSignature(this, packageName), LocaleProvider.sharedFactory.getStoreCountryCode(this))
    } else {
        storeRepository.getAppDetailsByPackageName(packageName, getSignature(this, packageName))
    }).first()

    when (result) {
        is UiState.SuccessState -> {
            Logger2.log(packageName, "VerifiedPackageNameFromIntent: ${result.value?.ssoResult}")
            val responseCode = result.value?.ssoResult
            // PACKAGE_NAME_NOT_FOUND and PUBLIC_KEY_INVALID share this branch with the accepted
            // codes, then leave early as INVALID_PACKAGE_NAME.
            when {
                responseCode == SsoResult.OK.status ||
                        responseCode == SsoResult.REGULAR_PROFILE_WITH_OUT_PHONE_NUMBER.status ||
                        responseCode == SsoResult.KID_PROFILE_NOT_ACCESS.status ||
                        responseCode == SsoResult.PACKAGE_NAME_NOT_FOUND.status ||
                        responseCode == SsoResult.PUBLIC_KEY_INVALID.status -> {
                    if (responseCode == SsoResult.PACKAGE_NAME_NOT_FOUND.status ||
                        responseCode == SsoResult.PUBLIC_KEY_INVALID.status) {
                        Logger2.log(packageName, "PUBLIC_KEY_INVALID_FROM_INTENT")
                        connectionResult.element = ConnectionResult.INVALID_PACKAGE_NAME
                        PaymentInitializationActivity.paymentActive = false
                        return
                    }
                    connectionResult.element = ConnectionResult.NO_ERROR
                    // The static payment fields are set only on acceptance, so they keep values
                    // from an earlier call otherwise.
                    PaymentInitializationActivity.PAYMENT_PACKAGE_NAME = packageName
                    // The Persian name is preferred, then the plain name, then an empty string.
                    PaymentInitializationActivity.PAYMENT_APP_NAME = result.value!!.nameFa ?: result.value!!.name ?: ""
                    PaymentInitializationActivity.PAYMENT_APP_ICON = result.value!!.icon ?: ""
                    PaymentInitializationActivity.paymentActive = true
                }

                else -> {
                    // Any unlisted ssoResult, including null, counts as a server error.
                    connectionResult.element = ConnectionResult.SERVER_ERROR
                    PaymentInitializationActivity.paymentActive = false
                }
            }
        }

        is UiState.NetworkErrorState,
        is UiState.TimeoutState -> {
            connectionResult.element = ConnectionResult.INTERNET_ERROR
            PaymentInitializationActivity.paymentActive = false
        }

        is UiState.FailureState -> {
            connectionResult.element = when (result.errorCode) {
                // HTTP 400 means the package name was rejected; the logged name is the one stored
                // by an earlier successful check.
                400 -> {
                    Logger2.log(PaymentInitializationActivity.PAYMENT_PACKAGE_NAME, "INVALID_PACKAGE_NAME_FROM_INTENT")
                    ConnectionResult.INVALID_PACKAGE_NAME
                }

                else -> {
                    ConnectionResult.SERVER_ERROR
                }
            }
            PaymentInitializationActivity.paymentActive = false
        }

        else -> {
            // Every other state disables payment and leaves connectionResult unchanged.
            PaymentInitializationActivity.paymentActive = false
        }
    }
}
