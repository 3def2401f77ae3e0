/*
 * Derives the app's not-exported receiver permission name and returns it only if the app holds it.
 */
package content

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.PermissionChecker

/** The permission that guards a receiver registered as not exported (the app's own signature permission). */
object ReceiverFlags {
    @JvmStatic
    fun receiverPermission(context: Context): String {
        // The name is the package name plus a fixed suffix, so package a.b gives
        // a.b.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION.
        val permission = context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            throw RuntimeException("Permission $permission is required to register a receiver that is not exported")
        }
        return permission
    }
}
