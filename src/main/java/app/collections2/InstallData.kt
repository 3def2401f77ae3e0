package app.collections2

import com.google.gson.annotations.SerializedName

/**
 * How the store installs a queued app once it is downloaded (UpdateTaskListener kind 2): skipInstall
 * leaves it uninstalled; waitForIdle holds the current launcher's install until the device dreams.
 */
data class InstallData(
    @SerializedName("skipInstall") val skipInstall: Boolean? = null,
    @SerializedName("waitForIdle") val waitForIdle: Boolean? = null
)
