/*
 * Yields the given view first, then, for a ViewGroup, everything ViewTreeIterator produces from
 * its children.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

internal suspend fun SequenceScope<View>.viewChildrenCoroutine(
    element: View
) {
    yield(element)
    if (element is ViewGroup) yieldAll(ViewTreeIterator(ViewChildrenIterator(element, 0)))
}
