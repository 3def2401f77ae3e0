package app.payment

import ir.zenvovel.store.R
import account.ProductInfo
import app.fragment.InflatedFragment
import app.sso.ui.ResultFragment
import com.bumptech.glide.d_2
import ir.zenvovel.store.sso.presentation.view.SsoActivity

/**
 * Action run from a dialog or result screen: retries a payment or returns the SSO login result.
 */
@Suppress("all")
class ResultAction : () -> Unit {

    // --- CreditPaymentFragment branch ---
    constructor(
        session: InflatedFragment?,
        fragment: CreditPaymentFragment,
        imsi: String?,
        ozonPaymentId: String?,
        productInfo: ProductInfo?,
    ) {
        // In this form, session5 holds the ProductInfo and session2 holds the waiting dialog.
        this.kind = 0
        this.session = fragment
        this.session3 = imsi
        this.session5 = productInfo
        this.session4 = ozonPaymentId
        this.session2 = session
    }

    /**
     * Generic form: for kind 1 the callback is a VoucherFragment, and for any other kind
     * it is an SsoActivity with session5 as a ResultFragment.
     */
    constructor(
        callback: Any?,
        imei: String?,
        ozonPaymentId: String?,
        bundle: Any?,
        sessionFragment: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.session = callback
        this.session3 = imei
        this.session4 = ozonPaymentId
        this.session5 = bundle
        this.session2 = sessionFragment
    }

    val session: Any?
    val session2: Any?
    val session3: String?
    val session4: String?
    val session5: Any?
    val kind: Int

    /**
     * Invokes the underlying callback in the appropriate branch.
     * For case 0: delegates to [CreditPaymentFragment.retryPayment].
     * For case 1: delegates to [PaymentActivityFragment.retryPayment].
     * Otherwise: returns the successful SSO result to the caller and closes [SsoActivity].
     */
    override fun invoke() {
        // Field meaning depends on kind, and each cast assumes the matching constructor was used.
        when (kind) {
            0 -> {
                val fragment = session as CreditPaymentFragment
                fragment.requestPaymentWithDetails(
                    session3,
                    session5 as ProductInfo?,
                    session4,
                    session2 as InflatedFragment,
                )
            }
            1 -> {
                val fragment = session as VoucherFragment
                fragment.submitVoucher(
                    session3,
                    session4,
                    session5 as String?,
                    session2 as InflatedFragment,
                )
            }
            else -> {
                val activity = session as SsoActivity
                val intent = activity.result
                // session3 and session4 carry the phone number and signature back to the caller.
                intent.putExtra("phone_number_key", session3)
                intent.putExtra("signature_key", session4)
                val ssoResult = SsoResult.OK
                intent.putExtra("status_arg_key", ssoResult.status)
                intent.putExtra("status_message_arg_key", ssoResult.message)
                val fragment = session5 as ResultFragment
                val title = fragment.getString(R.string.login_succeed)
                val message = ssoResult.message
                d_2.o(title, session2 as String?, message)
                // Result code 123 is the value the calling activity receives; it is set before
                // finish so the result is delivered.
                activity.setResult(123, activity.result)
                activity.finish()
            }
        }
    }
}
