package app.search

import app.model.App2
import com.google.gson.annotations.SerializedName

/** One page of apps found by a text search, with the total count. */
data class SearchResult(
    @SerializedName("count")
    val count: Int,
    @SerializedName("results")
    val results: List<App2>?
)
