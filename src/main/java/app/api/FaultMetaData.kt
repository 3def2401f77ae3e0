/*
 * Holds the action, body and title that can come with a fault in an API reply, read by Gson from
 * keys of the same names.
 */
package app.api

import com.google.gson.annotations.SerializedName

class FaultMetaData {
    @SerializedName("action")
    val action: String? = null

    @SerializedName("body")
    val body: String? = null

    @SerializedName("title")
    val title: String? = null

    /**
     * Two instances are equal only when all three strings match, and two nulls count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaultMetaData) return false
        if (action != other.action) return false
        if (body != other.body) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action?.hashCode() ?: 0
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FaultMetaData(action=$action, body=$body, title=$title)"
    }
}
