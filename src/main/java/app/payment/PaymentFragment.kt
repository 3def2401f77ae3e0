/*
 * Reads its checkout arguments once in onCreate. When the view is created, it adds a square QR
 * image of the order's pay link to the base layout's info container. Without arguments, an order
 * or a pay link, the container stays as the base fragment built it.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.util2.requestByCode
import ir.zenvovel.store.R

/**
 * The checkout of an order by the payment gateway (tag CheckoutFragment, made by
 * FragmentFactory.checkoutFragment): it shows the order's pay link as a QR code in the first frame
 * of fragment_payment_base. The arguments come under checkout_arguments.
 */
class PaymentFragment : PaymentBaseFragment() {
    /**
     * Stays null when the fragment was created without checkout_arguments.
     */
    var checkoutArguments: CheckoutArgumentsData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkoutArguments = arguments?.getParcelable("checkout_arguments")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val payLink = checkoutArguments?.order?.payLink ?: return
        // Both sides of the image use dimaQrTvHeight in pixels, for the layout and for the
        // generated code, so the code is square and fills its view.
        val size = resources.getDimensionPixelSize(R.dimen.dimaQrTvHeight)
        val qrCode = AppCompatImageView(requireContext())
        fragmentPaymentBaseBinding.paymentBaseInfoContainer.addView(qrCode, FrameLayout.LayoutParams(size, size))
        qrCode.requestByCode(payLink, size, size)
    }

    /** The checkout has its view. */
    fun isReady(): Boolean = view != null

    /** The checkout is the resumed screen. */
    fun isActive(): Boolean = isResumed

    /** Opens a payment page in the browser. */
    fun openUrl(url: String) {
        // startActivity throws ActivityNotFoundException when no installed app handles ACTION_VIEW
        // for the URL.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        /** Read (and not used further) by the checkout's click listener, app.details.ActionClickListener. */
        const val MODE = 0
    }
}
