package app.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object LocaleProvider {
    /** Shows [fragment] in the activity's container [containerId] in place of the one there, under [tag]. */
    @JvmStatic
    fun replaceFragment(fragment: Fragment, activity: FragmentActivity, containerId: Int, tag: String) {
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commit()
    }
}
