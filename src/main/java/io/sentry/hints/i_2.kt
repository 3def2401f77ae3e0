/*
 * Holds one shared OkHttpClient and builds the invoice result dialog. j returns the same client on
 * every call. i joins the message and the description into one text with a line break between
 * them, then passes that text with the title, source and status to ShowResultFragment.newInstance.
 */
package io.sentry.hints

import android.text.TextUtils
import app.payment.ShowResultFragment
import app.payment2.PurchaseStatus
import app.purchase.PaymentCallingSource
import okhttp3.OkHttpClient

/**
 * App helpers that the shrunk build merged into one class under this name (no Sentry API): the
 * members the code calls.
 */
object i_2 {
    /**
     * Built on the first j() call; lazy's default lock means concurrent first calls still get a
     * single client.
     */
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** The app's one base HTTP client; the backends' clients are built from it. */
    @JvmStatic
    fun j(): OkHttpClient = client

    /**
     * The invoice's result dialog: a title, a message and a description under it, with the calling
     * source and the purchase status it reports (ShowResultFragment).
     */
    @JvmStatic
    fun i(
        productId: Int? = null,
        title: CharSequence,
        message: CharSequence,
        descriptions1: CharSequence,
        source: PaymentCallingSource? = null,
        purchaseStatus: PurchaseStatus? = null,
    ): ShowResultFragment = ShowResultFragment.newInstance(
        titleText = title,
        messageText = TextUtils.concat(message, "\n", descriptions1),
        callingSource = source,
        purchaseStatus = purchaseStatus,
    )
}
