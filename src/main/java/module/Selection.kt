/*
 * Exposes the Dynamite SelectionResult's fields as properties that read and write those fields
 * directly, so a policy can fill a result under these names.
 */
package module

import com.google.android.gms.dynamite.DynamiteModule

/** A policy's choice: the local (primary) and remote (secondary) versions and which one to load. */
class Selection : DynamiteModule.VersionPolicy.SelectionResult() {
    var primaryVersion: Int
        get() = localVersion
        set(value) { localVersion = value }

    var secondaryVersion: Int
        get() = remoteVersion
        set(value) { remoteVersion = value }

    var choice: Int
        get() = selection
        set(value) { selection = value }
}
