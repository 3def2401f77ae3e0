/*
 * Adapts Dynamite's version policy so that implementers write only select, which receives the
 * versions wrapped in a VersionSource.
 */
package module

import android.content.Context
import com.google.android.gms.dynamite.DynamiteModule

/** A dynamite module version policy, given the module's versions as a [VersionSource]. */
interface SelectionPolicy : DynamiteModule.VersionPolicy {
    fun select(context: Context?, id: String?, source: VersionSource?): Selection

    /**
     * Wraps the framework's versions on every call and returns select's Selection as the result.
     */
    override fun selectModule(
        context: Context,
        moduleId: String,
        versions: DynamiteModule.VersionPolicy.IVersions
    ): DynamiteModule.VersionPolicy.SelectionResult = select(context, moduleId, VersionSource(versions))
}
