/*
 * @JvmStatic makes each member a static method for Java callers, and every one forwards its
 * arguments unchanged and returns the helper's result. The targets are named by their full package
 * path because an unqualified name inside this object resolves to the member itself and would
 * recurse. findStableRelease alone calls an extension on AppDetails instead.
 */
package app.support

import android.content.Context
import app.collections2.AppDetails
import app.update.UpdatePackage
import purchase.PurchaseQuery

/** The package helpers of PackageUtils.kt, under the name the screens call them by. */
object PackageUtils {
    @JvmStatic
    fun getLatestVersions(context: Context): ArrayList<PurchaseQuery.InstalledApp> = app.support.getLatestVersions(context)

    @JvmStatic
    fun findAlphaRelease(details: AppDetails): UpdatePackage? = app.support.findAlphaRelease(details)

    @JvmStatic
    fun findStableRelease(details: AppDetails): UpdatePackage? = details.findStableRelease()

    @JvmStatic
    fun findLatestRelease(details: AppDetails): UpdatePackage? = app.support.findLatestRelease(details)

    @JvmStatic
    fun getVersionCode(packageName: String?): Int = app.support.getVersionCode(packageName)

    @JvmStatic
    fun openPayment(context: Context, packageName: String, title: String, callingSource: String) =
        app.support.openPayment(context, packageName, title, callingSource)

    @JvmStatic
    fun defaultLauncherPackage(context: Context): String? = app.support.defaultLauncherPackage(context)

    @JvmStatic
    fun handleActivityNotFound(context: Context) = app.support.handleActivityNotFound(context)
}
