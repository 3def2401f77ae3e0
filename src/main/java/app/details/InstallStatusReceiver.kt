/*
 * Updates the app details fragment's install status from broadcasts, with kind choosing how the
 * intent is read. Kind 0 reads the PackageInstaller status from an install-complete broadcast,
 * recomputes the state with getInstallState on the fragment's app and shows a message for some
 * failures. Any other kind marks the app as latest installed when the broadcast's package data
 * matches the app's package name.
 */
package app.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bumptech.glide.c_2

internal class InstallStatusReceiver(
    private val fragment: AppDetailsFragment2,
    private val kind: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> {
                if (intent.action == "ir.zenvovel.store.INSTALL_COMPLETE") {
                    // The key is PackageInstaller's EXTRA_STATUS: 0 is success, -1 is pending user
                    // action, 1 is a generic failure, and 5, 6 and 7 are conflict, storage and
                    // incompatible. A missing extra reads as 1.
                    val intExtra: Int = intent.getIntExtra("android.content.pm.extra.STATUS", 1)
                    // Pending user action (-1) leaves isInstalling set because the install is
                    // still under way. Every other status clears it.
                    if (intExtra != -1) {
                        fragment.isInstalling = false
                    }
                    if (intExtra != 0) {
                        // Statuses without a branch, such as 2, 3 or 4, neither refresh the state
                        // nor show a message.
                        when (intExtra) {
                            1 -> {
                                fragment.updateInstallStatus(
                                    fragment.getInstallState(
                                        fragment.app,
                                    ),
                                )
                                c_2.t(context, fragment.getString(2131820601))
                            }
                            5 -> {
                                fragment.updateInstallStatus(
                                    fragment.getInstallState(
                                        fragment.app,
                                    ),
                                )
                                c_2.t(context, fragment.getString(2131820595))
                            }
                            6 -> {
                                fragment.updateInstallStatus(
                                    fragment.getInstallState(
                                        fragment.app,
                                    ),
                                )
                                c_2.t(context, fragment.getString(2131820597))
                            }
                            7 -> {
                                fragment.updateInstallStatus(
                                    fragment.getInstallState(
                                        fragment.app,
                                    ),
                                )
                                c_2.t(context, fragment.getString(2131820596))
                            }
                        }
                    } else {
                        fragment.updateInstallStatus(fragment.getInstallState(fragment.app))
                    }
                }
            }
            else -> {
                // For data such as package:a.b, schemeSpecificPart is a.b. A missing app, package
                // name or data yields null on that side, and two nulls compare equal.
                if (fragment.app?.packageName == intent.data?.schemeSpecificPart) {
                    fragment.updateInstallStatus(InstallState.LATEST_INSTALLED)
                }
            }
        }
    }
}
