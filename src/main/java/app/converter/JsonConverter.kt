/*
 * A Retrofit converter factory that delegates both directions to a GsonConverterFactory built from
 * the supplied Gson, so every serialization setting comes from that Gson instance.
 */
package app.converter

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/** Retrofit's Gson converter over the given Gson (GsonConverterFactory, whose constructor is private). */
class JsonConverter(gson: Gson) : Converter.Factory() {
    private val factory = GsonConverterFactory.create(gson)

    /**
     * The Gson factory accepts any type, so converter factories registered after this one are not
     * consulted for bodies it handles.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        factory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
