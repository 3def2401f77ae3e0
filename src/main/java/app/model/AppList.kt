/*
 * The JSON "results" array becomes apps, next to count; either may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AppList(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("results")
    val apps: List<App2>?
) {
    override fun toString(): String {
        return "AppList(count=$count, apps=$apps)"
    }
}
