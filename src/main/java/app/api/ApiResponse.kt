/*
 * Models the JSON body of an API reply, which carries either a result or fault details, and
 * compares, hashes and prints instances by all six fields.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection after the no-argument constructor runs, so any key missing
 * from the JSON leaves its field null.
 */
class ApiResponse {
    @SerializedName("result")
    val result: String? = null

    @SerializedName("faultCode")
    val faultCode: Int? = null

    @SerializedName("faultMessage")
    val faultMessage: String? = null

    @SerializedName("detail")
    val detail: String? = null

    /**
     * Unlike the other keys, this one is read from the snake_case name status_code.
     */
    @SerializedName("status_code")
    val statusCode: Int? = null

    @SerializedName("faultMetadata")
    val faultMetadata: FaultMetaData? = null

    /** The fault code, as the screens that read an error body ask for it. */
    fun code(): Int? = faultCode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResponse) return false
        if (result != other.result) return false
        if (faultCode != other.faultCode) return false
        if (faultMessage != other.faultMessage) return false
        if (detail != other.detail) return false
        if (statusCode != other.statusCode) return false
        if (faultMetadata != other.faultMetadata) return false
        return true
    }

    /**
     * Mixes the fields in the same order that equals checks them, with null counting as 0, so an
     * all-null response hashes to 0.
     */
    override fun hashCode(): Int {
        var result = result?.hashCode() ?: 0
        result = 31 * result + (faultCode?.hashCode() ?: 0)
        result = 31 * result + (faultMessage?.hashCode() ?: 0)
        result = 31 * result + (detail?.hashCode() ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (faultMetadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiResponse(result=$result, faultCode=$faultCode, faultMessage=$faultMessage, detail=$detail, statusCode=$statusCode, faultMetaData=$faultMetadata)"
    }
}
