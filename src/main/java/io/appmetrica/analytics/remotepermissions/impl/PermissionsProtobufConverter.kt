/*
 * Converts between PermissionsModel and PermissionsProto, encoding each permission string to UTF-8
 * bytes and decoding them back. A null array decodes to an empty set, and duplicate strings
 * collapse into one. Passing the wrong type to fromModel or toModel throws ClassCastException.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

class PermissionsProtobufConverter : ProtobufConverter {
    override fun fromModel(model: Any): Any = encodeModel(model as PermissionsModel)
    override fun toModel(encodedModel: Any): Any = decodeModel(encodedModel as PermissionsProto)

    fun encodeModel(model: PermissionsModel): PermissionsProto {
        val proto = PermissionsProto()
        proto.permissions = model.permissions.map { it.toByteArray() }.toTypedArray()
        return proto
    }

    fun decodeModel(proto: PermissionsProto): PermissionsModel {
        return PermissionsModel(
            permissions = proto.permissions?.map { String(it) }?.toSet() ?: emptySet()
        )
    }
}
