/*
 * Wraps one Retrofit.Builder: baseUrl and addConverterFactory pass straight through and return
 * this wrapper for chaining, while client waits until build.
 */
package app.service

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/** Retrofit's builder as ContentAction uses it: base URL, converters and a client property. */
class ServiceBuilder() {
    /** ContentAction passes 11; the builder has no other kind. */
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int) : this()

    private val builder = Retrofit.Builder()

    var client: OkHttpClient? = null

    fun baseUrl(url: String): ServiceBuilder = apply { builder.baseUrl(url) }

    fun addConverterFactory(factory: Converter.Factory): ServiceBuilder = apply { builder.addConverterFactory(factory) }

    fun build(): Retrofit {
        // Read only here, so the last client assigned before build is the one used; a null client
        // leaves Retrofit to create its default one.
        client?.let { builder.client(it) }
        return builder.build()
    }
}
