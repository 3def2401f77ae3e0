package io.sentry.hints

import okhttp3.OkHttpClient

/**
 * App helpers that the shrunk build merged into one class under this name (no Sentry API): the
 * members the code calls.
 */
object i_2 {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    /** The app's one base HTTP client; the backends' clients are built from it. */
    @JvmStatic
    fun j(): OkHttpClient = client
}
