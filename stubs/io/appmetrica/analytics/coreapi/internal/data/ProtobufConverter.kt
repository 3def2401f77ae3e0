package io.appmetrica.analytics.coreapi.internal.data

/**
 * Stand-in for AppMetrica's converter interface (the SDK is not on Maven Central): turns a model
 * into its protobuf form and back.
 */
interface ProtobufConverter {
    fun fromModel(model: Any): Any

    fun toModel(encodedModel: Any): Any
}
