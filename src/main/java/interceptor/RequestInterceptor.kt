/*
 * Reads the session key anew on every request, so a change of session applies to the next call
 * without rebuilding the client.
 */
package interceptor

import app.preferences.FeatureFlags
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in session to the backends' requests (kind 1: the store, channel, payment and
 * update clients) as the session-key header; other kinds (the sign-in client, which sends the
 * session in its bodies) pass the request on as it is.
 */
class RequestInterceptor(val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A null key leaves even a kind 1 request as it is.
        val sessionKey = if (kind == 1) FeatureFlags.getSessionKey() else null
        // header replaces any existing session-key value instead of adding a second one.
        return chain.proceed(if (sessionKey == null) request else request.newBuilder().header("session-key", sessionKey).build())
    }
}
