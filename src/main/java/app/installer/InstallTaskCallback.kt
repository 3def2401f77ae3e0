package app.installer

import app.collections2.AppDetails
import app.download.TaskEndCause
import app.download.TaskListener
import app.extensions.findSignature
import app.model.InstallSource
import app.model.ProfileType
import app.queue.QueueItem
import java.io.IOException

internal class InstallTaskCallback(
    private val packageInfo: AppDetails,
    private val installerKind: Int,
    private val installSource: String
) : TaskListener() {

    override fun onTaskStarted(task: QueueItem) {
    }

    /**
     * Only a COMPLETED download installs; every other end cause reports failure for the package's
     * related apps.
     */
    override fun onTaskFinished(task: QueueItem, cause: TaskEndCause, e: IOException?) {
        if (cause == TaskEndCause.COMPLETED) {
            val kind = installerKind
            val source = installSource
            // A completed task with no file installs nothing and reports no status.
            task.file?.run {
                // Missing id and signature id are passed as -1; a missing package name as an empty
                // string.
                PackageInstallHelper.installApk(
                    this,
                    packageInfo.id ?: -1,
                    packageInfo.apks?.firstOrNull()?.hash,
                    true,
                    if (kind == ProfileType.KIDS.type) InstallSource.InstalledViaKidsRecommendationInstaller
                    else InstallSource.InstalledViaPreinstall,
                    packageInfo.findSignature()?.id ?: -1,
                    source,
                    packageInfo.packageName.orEmpty()
                )
            }
        } else {
            packageInfo.packageName?.let {
                // Failure is reported for each name getSpinnedApps returns, not only for this
                // package.
                getSpinnedApps(it).forEach { pkName ->
                    PackageInstallHelper.sendInstallStatus(pkName, false)
                }
            }
        }
    }

}
