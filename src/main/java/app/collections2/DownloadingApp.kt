package app.collections2

import app.model.InstallSource
import app.update.UpdatePackage as Packages

/**
 * All fields are mutable and default to null, so an instance can be built empty and filled in
 * later.
 */
data class DownloadingApp(
    var packages: MutableList<Packages>? = null,
    var appData: AppData? = null,
    var installationType: InstallSource? = null
)
