/*
 * Builds OkHttp clients that share the setup of the client from i_2.j(); the builder's
 * interceptors are appended in list order, after the ones that client already has.
 */
package app.http

import io.sentry.hints.i_2
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** The settings of an ad-hoc HTTP client (ContentAction): the interceptors it adds. */
class HttpClientBuilder {
    /**
     * Fill it before calling HttpClient; the client copies the interceptors when built, so later
     * changes don't reach it.
     */
    val interceptors = ArrayList<Interceptor>()
}

/** A client built from the app's base client (i_2.j()) with the builder's interceptors added. */
fun HttpClient(builder: HttpClientBuilder): OkHttpClient =
    i_2.j().newBuilder().apply { builder.interceptors.forEach { addInterceptor(it) } }.build()
