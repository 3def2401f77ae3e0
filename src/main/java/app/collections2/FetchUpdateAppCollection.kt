package app.collections2

import com.google.gson.annotations.SerializedName

data class FetchUpdateAppCollection(@SerializedName("items") var appsList: List<AppDetails>?) {
    /**
     * Keeps only apps that have at least one force-update apk, each copied with just those apks (and its install data); a
     * null list gives an empty result.
     */
    fun filterItems(): List<AppDetails> {
        return appsList?.mapNotNull { appDetails ->
            appDetails.apks?.filter {
                it?.isForceUpdate == true
            }?.takeIf { it.isNotEmpty() }?.let { appDetails.copy(apks = it).apply { installData = appDetails.installData } }
        } ?: emptyList()
    }
}
