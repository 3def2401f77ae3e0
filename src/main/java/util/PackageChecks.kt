/*
 * Looks the package up with no flags: an unknown name throws NameNotFoundException and yields
 * false, and a disabled app also yields false.
 */
package util

import android.content.Context
import android.content.pm.PackageManager

/** Whether the package is installed and enabled. */
fun isPackageAvailable(context: Context, packageName: String): Boolean = try {
    context.packageManager.getApplicationInfo(packageName, 0).enabled
} catch (e: PackageManager.NameNotFoundException) {
    false
}
