/*
 * Handles the answer to the launcher's details lookup. The first listed release is compared with
 * the installed launcher's version code: a newer release's file URL goes to the action, otherwise
 * the check is marked finished on the fragment.
 */
package app.browse

import app.channel.details.HomeFragment
import app.collections2.AppDetails
import app.support.PackageUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answers the channel home's launcher lookup (ContentAction's fetchChannels(18)): a failure ends the
 * check; a first release newer than the installed launcher is offered through the action. Nothing
 * happens once the screen is no longer resumed. (The callback part of pending io.sentry.PairHolder,
 * which cannot compile.)
 */
class LauncherCheckCallback(private val fragment: HomeFragment, private val action: ContentAction) : Callback<AppDetails> {
    /**
     * A network failure ends the check whatever the screen's state.
     */
    override fun onFailure(call: Call<AppDetails>, e: Throwable) = endCheck()

    override fun onResponse(call: Call<AppDetails>, response: Response<AppDetails>) {
        // Returning here leaves isCheckingUpdate set and the check unfinished.
        if (!fragment.isResumed) return
        // An HTTP error status ends the check.
        if (!response.isSuccessful) return endCheck()
        // A missing body or an empty apks list ends the check.
        val apk = response.body()?.apks?.firstOrNull() ?: return endCheck()
        // Example: release 12 against installed 10 offers the update; equal codes end the check.
        if (apk.versionCode > PackageUtils.getVersionCode("ir.zenvovel.launcher")) {
            action.showUpdate(apk.fileUrl)
        } else {
            endCheck()
        }
    }

    /**
     * The flag the screen reads and the UpdateCheck's finished mark are always set together.
     */
    private fun endCheck() {
        fragment.isCheckingUpdate = false
        fragment.updateCheck.finish()
    }
}
