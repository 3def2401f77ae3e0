/*
 * Stand-in for androidx.navigation's NavController (navigation is not served), with the member the
 * app calls: navigate(action id, arguments). There is no navigation graph in the app; an action
 * leads where [destinations] says (a factory of the destination fragment), and navigating replaces
 * the calling fragment in its container and puts the step on the back stack; or where [activities]
 * says (an activity destination's data pattern, as ActivityNavigator reads it). An action with no
 * destination throws, as navigation does for an action its graph lacks.
 */
package androidx.navigation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

class NavController(private val fragment: Fragment) {

    fun navigate(resId: Int, args: Bundle?) {
        activities[resId]?.let { pattern ->
            // ActivityNavigator: each {argument} of the data pattern is filled in, the arguments go as extras
            var data = pattern
            args?.keySet()?.forEach { data = data.replace("{$it}", Uri.encode(args.get(it).toString())) }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data)).setPackage(fragment.requireContext().packageName)
            fragment.startActivity(intent.putExtras(args ?: Bundle()))
            return
        }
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
        /** Action id to an activity destination's data pattern (ACTION_VIEW, within this app). */
        val activities: MutableMap<Int, String> = mutableMapOf()
    }
}
