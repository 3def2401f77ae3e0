/*
 * Hands back the held UpdateFragment as a zero-argument function; invoke returns it whatever kind
 * holds.
 */
package app.ui.updates

import kotlin.jvm.internal.Lambda

class FragmentGetter(val fragment: UpdateFragment, val kind: Int) : Lambda<UpdateFragment>(0), Function0<UpdateFragment> {
        override fun invoke(): UpdateFragment = when (kind) {
            0 -> fragment
            else -> fragment
        }
    }
