@file:JvmName("Signature")

package app.util

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * The SHA-256 of the package's first signing certificate in lowercase hex, or an empty string
 * when the package is not installed or has no signature.
 */
fun getSignature(context: Context, packageName: String): String {
    val signatures = try {
        @Suppress("DEPRECATION")
        context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
    val first = signatures?.firstOrNull() ?: return ""
    return MessageDigest.getInstance("SHA-256").digest(first.toByteArray()).joinToString("") { "%02x".format(it) }
}
