/*
 * Wraps one parsed block of ad apps: a count and a results list, where both the list and any entry
 * in it may be null.
 */
package app.ads.model

import com.google.gson.annotations.SerializedName

data class AdAppCollection(
    @SerializedName("count")
    private val count: Int?,
    @SerializedName("results")
    private val results: List<AdApp?>?
) {

    fun getResults(): List<AdApp?>? {
        return results
    }

    fun getCount(): Int? {
        return count
    }


    /**
     * Labels the results as adApps in the printed text.
     */
    override fun toString(): String {
        return "AdAppCollection(count=$count, adApps=$results)"
    }
}
