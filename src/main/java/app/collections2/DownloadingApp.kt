/*
 * Mutable holder that groups update packages, app data and an install source, all starting as
 * null.
 */
package app.collections2

import app.model.InstallSource
import app.update.UpdatePackage

data class DownloadingApp(
    var packages: MutableList<UpdatePackage>? = null,
    var appData: AppData? = null,
    var installationType: InstallSource? = null
)
