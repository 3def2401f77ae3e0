/*
 * Aliases and bridging extensions for ActionDispatcher. The aliases name the two products-list use
 * cases. The extensions adapt its nullable stored arguments to the members they call; verifyOtp's
 * !! throws a NullPointerException if either argument is null.
 */
package app.handlers

import androidx.fragment.app.Fragment
import app.fragment.InflatedFragment
import app.payment.SsoResult
import app.payment.activation.CreditActivationFragment
import app.payment.activation.OtpVerificationFragment

/** The products list's use case, whose paging source ActionDispatcher kind 0 builds. */
typealias PrimaryPagingRepository = GetProductsListUseCase

/** The off-session products list's use case (ActionDispatcher kind 1). */
typealias SecondaryPagingRepository = GetOffSessionProviderProductsListUseCase

// ActionDispatcher's stored arguments are nullable; these calls hand them on to the members.
internal fun OtpVerificationFragment.verifyOtp(waitingDialog: InflatedFragment?, nextFragment: Fragment?) =
    verifyOtp(waitingDialog!!, nextFragment!!)

/**
 * A null phone number is passed on as an empty string.
 */
internal fun CreditActivationFragment.submitNationalCode(nationalCode: String, phoneNumber: String?) =
    submitNationalCode(nationalCode, phoneNumber.orEmpty())

/**
 * Read-through accessors that expose SsoResult's status and message as method calls.
 */
internal fun SsoResult.getStatus(): Int = status

internal fun SsoResult.getMessage(): String = message
