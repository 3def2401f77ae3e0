package app.installer

import android.content.Intent
import android.content.pm.PackageInstaller
import app.collections2.AppDetails
import purchase.PurchaseQuery

/**
 * kind chooses how the argument is cast: 0 as Intent, 1 and 2 as AppDetails, and anything else as
 * PurchaseQuery.InstalledApp. The result is always a Boolean package-name match.
 */
class PackageNameFilter(string: String, kind: Int) : (Any) -> Any {

    val kind = kind
    val packageName = string

    override fun invoke(p1: Any): Any = when (kind) {

      0 -> {
        p1 as Intent
        p1.getStringExtra(
          PackageInstaller.EXTRA_PACKAGE_NAME
        ) == packageName
      }
      1 -> {
        p1 as AppDetails
        packageName == p1.packageName
      }
      2 -> {
        p1 as AppDetails
        p1.packageName == packageName
      }
      else -> {
        p1 as PurchaseQuery.InstalledApp
        p1.packageName == packageName
      }
    }
}
