/*
 * Listens to one app's OkDownload task and hands a completed file to
 * PackageInstallHelper.installApk. The kid profile kind picks the kids-recommendation install
 * source, and any other kind picks preinstall. Any other end cause, such as an error or a cancel,
 * reports failure for each package that getSpinnedApps returns for this app.
 */
package app.installer

import app.collections2.AppDetails
import com.liulishuo.okdownload.core.cause.EndCause as TaskEndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2 as TaskListener
import app.support.findStableRelease
import app.model.InstallSource
import app.support.ProfileType
import com.liulishuo.okdownload.DownloadTask
import java.io.IOException

internal class InstallTaskCallback(
    private val packageInfo: AppDetails,
    private val installerKind: Int,
    private val installSource: String
) : TaskListener() {

    /**
     * Nothing happens at start; only the end of the task matters.
     */
    override fun taskStart(task: DownloadTask) {
    }

    override fun taskEnd(task: DownloadTask, cause: TaskEndCause, e: Exception?) {
        if (cause == TaskEndCause.COMPLETED) {
            val kind = installerKind
            val source = installSource
            // If the task has no file, nothing is installed and no status is sent.
            task.file?.run {
                PackageInstallHelper.installApk(
                    this,
                    packageInfo.appId ?: -1,
                    packageInfo.apks?.firstOrNull()?.md5Hash,
                    true,
                    if (kind == ProfileType.PROFILE_TYPE_KID.type) InstallSource.InstalledViaKidsRecommendationInstaller
                    else InstallSource.InstalledViaPreinstall,
                    packageInfo.findStableRelease()?.id ?: -1,
                    source,
                    packageInfo.packageName.orEmpty()
                )
            }
        } else {
            packageInfo.packageName?.let {
                getSpinnedApps(it).forEach { pkName ->
                    PackageInstallHelper.sendInstallStatus(pkName, false)
                }
            }
        }
    }

}
