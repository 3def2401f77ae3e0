/*
 * Three stateless helpers: h reduces an installed package's first signing certificate to its
 * public key in hex, o writes one info line to logcat, and i builds the intent that opens
 * ChannelDetailsActivity for a channel.
 */
package com.bumptech.glide

import android.content.Context
import android.content.Intent
import app.channel.PaymentChannel
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsActivity
import android.content.pm.PackageManager
import android.util.Log
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory

/**
 * App helpers that the shrunk build merged into one class under this name (no Glide API): the
 * members the code calls.
 */
@Suppress("ClassName")
object d_2 {
    /**
     * The public key of the package's signing certificate, DER-encoded, as upper-case hex; null
     * when the package is not installed or unsigned.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun h(context: Context, packageName: String): String? {
        // Only the first signature counts; a NameNotFoundException and a null or empty signatures
        // array all end in the early null return.
        val signature = try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return null
        // Bytes that do not parse as an X.509 certificate make generateCertificate throw a
        // CertificateException, which h lets propagate.
        val certificate = CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(signature.toByteArray()))
        // Every byte becomes two upper-case hex digits with no separator, so bytes 0x0A and 0xFF
        // give 0AFF.
        return certificate.publicKey.encoded.joinToString("") { "%02X".format(it) }
    }

    /** Logs an SSO step: what happened, for which calling app, and the status message. */
    @JvmStatic
    fun o(event: String, packageName: String?, message: String) {
        // A null package name prints as the word null, since string templates render null that
        // way.
        Log.i("Sso", "$event $packageName: $message")
    }

    /** Opens the channel's details screen (as the details screens' channel rows do). */
    @JvmStatic
    fun i(context: Context, channel: PaymentChannel): Intent =
        Intent(context, ChannelDetailsActivity::class.java)
            .putExtra("channel_id", channel.id)
            .putExtra("channel_related_row_id", channel.relatedRowId)
}
