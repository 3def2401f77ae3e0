/*
 * Reacts to the end of an OkDownload task started by InstantInstallDialogFragment. A completed
 * download goes to PackageInstallHelper.installApk with the stable release's hash and id. Any
 * other end cause, such as cancellation or an error, dismisses the sheet. taskStart stores the
 * task on the fragment so that its back-key handler can cancel it.
 */
package app.install

import app.collections2.AppDetails
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import app.installer.PackageInstallHelper
import app.model.InstallSource
import app.support.findStableRelease
import java.io.File
import java.io.IOException

class InstallDownloadListener(
    val appDetailsHolder: InstantInstallDialogFragment,
    val appDetails: AppDetails
) : DownloadListener2() {
    override fun taskEnd(
        task: DownloadTask,
        cause: EndCause,
        exception: Exception?
    ) {
        if (cause === EndCause.COMPLETED) {
            // The !! calls throw if the task has no file or the details lack an id, a package name
            // or a stable release.
            val file: File? = task.file
            PackageInstallHelper.installApk(
                apkFile =  file!!,
                id = appDetails.appId!!,
                apkHash = appDetails.findStableRelease()?.md5Hash,
                installApkToExternalStorage = false,
                appInstallationType = InstallSource.InstalledViaProvider,
                apkId = appDetails.findStableRelease()?.id!!,
                packageName = appDetails.packageName!!,
                isAutoUpdate = false
            )
        } else {
            appDetailsHolder.dismissSafely()
        }
    }

    override fun taskStart(task: DownloadTask) {
        appDetailsHolder.downloadTask = task
    }
}
