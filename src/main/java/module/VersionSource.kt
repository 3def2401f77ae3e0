/*
 * Wraps Dynamite's versions object and forwards queries for the local and remote versions to it.
 */
package module

import android.content.Context
import com.google.android.gms.dynamite.DynamiteModule

/** A module's local (primary) and remote (secondary) versions. */
class VersionSource(val versions: DynamiteModule.VersionPolicy.IVersions) {
    /**
     * A null context or id throws a NullPointerException here, through !!, before the versions
     * object is asked.
     */
    fun primaryVersion(context: Context?, id: String?): Int = versions.zza(context!!, id!!)

    fun secondaryVersion(context: Context?, id: String?, forceStaging: Boolean): Int =
        versions.zzb(context!!, id!!, forceStaging)
}
