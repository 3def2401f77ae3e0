/*
 * Stand-in for androidx.navigation's NavController (navigation is not served), with the member the
 * app calls: navigate(action id, arguments). There is no navigation graph in the app; an action
 * leads where [destinations] says (a factory of the destination fragment), and navigating replaces
 * the calling fragment in its container and puts the step on the back stack. An action with no
 * destination throws, as navigation does for an action its graph lacks.
 */
package androidx.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavController(private val fragment: Fragment) {

    fun navigate(resId: Int, args: Bundle?) {
        val destination = destinations[resId]
            ?: throw IllegalArgumentException("Navigation action/destination $resId cannot be found")
        val target = destination().apply { arguments = args }
        fragment.parentFragmentManager.beginTransaction()
            .replace(fragment.id, target)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        /** Action id to the destination's factory. */
        val destinations: MutableMap<Int, () -> Fragment> = mutableMapOf()
    }
}
