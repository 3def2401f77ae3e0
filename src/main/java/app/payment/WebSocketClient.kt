/*
 * Configures and opens an okhttp WebSocket. The setters only record values. connect() builds a new
 * client from them and opens the socket. close() ends it and drops the reference.
 */
package app.payment

import java.net.URI
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The voucher page's discount socket, on okhttp's WebSocket: timeouts, headers and the ping
 * interval are set before connect(). owner and kind name the page that opened it (VoucherFragment,
 * kind 1); the handling of the socket's messages is not in the tree, so none is done here.
 */
class WebSocketClient(private val uri: URI, val owner: Any?, val kind: Int) {
    /**
     * The defaults are 0, which okhttp treats as no timeout and, for the ping interval, as no
     * pings. The setters affect only the next connect().
     */
    private var connectTimeoutMs = 0
    private var readTimeoutMs = 0
    private var pingIntervalMs = 0L
    /**
     * Insertion order is kept. Adding a name again replaces its value, so each name sends a single
     * value.
     */
    private val headers = linkedMapOf<String, String>()
    /**
     * This is null before connect() and after close().
     */
    private var socket: WebSocket? = null

    fun setConnectTimeout(ms: Int) {
        connectTimeoutMs = ms
    }

    fun setReadTimeout(ms: Int) {
        readTimeoutMs = ms
    }

    fun setPingInterval(ms: Long) {
        pingIntervalMs = ms
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    /** Opens the socket; okhttp connects on its own threads, so this returns at once. */
    fun connect() {
        // Each connect() builds a new client with the timeouts recorded at that moment.
        val client = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .pingInterval(pingIntervalMs, TimeUnit.MILLISECONDS)
            .build()
        // on this machine when store.server is set (the stand-in serves no socket, so it closes at once)
        val request = Request.Builder().url(app.api.BaseUrl.resolve(uri.toString()))
        // Headers are added in the order they were first added.
        headers.forEach { (name, value) -> request.addHeader(name, value) }
        socket = client.newWebSocket(request.build(), object : WebSocketListener() {})
    }

    /**
     * Closes the socket normally (code 1000). The argument is the close timeout that the page
     * passes (0); okhttp closes asynchronously and takes none.
     */
    fun close(timeoutMs: Int) {
        // Code 1000 is a normal closure, sent without a reason. On a closed or unopened client
        // this does nothing.
        socket?.close(1000, null)
        // Dropping the reference makes a repeated close a no-op.
        socket = null
    }
}
