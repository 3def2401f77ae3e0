package androidx.navigation

import android.os.Bundle

/**
 * Stand-in for androidx.navigation's NavController (navigation is not served): navigate(action,
 * args) only. The app declares no navigation graph, so every action is unknown to it, and
 * navigate fails as a real controller without that action does.
 */
class NavController {
    fun navigate(resId: Int, args: Bundle?) {
        throw IllegalArgumentException("Navigation action/destination $resId cannot be found: no navigation graph is set")
    }
}
