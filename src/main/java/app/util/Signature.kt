@file:JvmName("Signature")

package app.util

import android.content.Context
import com.bumptech.glide.d_2

/**
 * The package's signing key as the backend's package check takes it (d_2.h, as the billing service
 * and SSO send it), or an empty string when the package is not installed or has no signature.
 */
fun getSignature(context: Context, packageName: String): String = d_2.h(context, packageName) ?: ""
