/* Stand-in for navigation-fragment-ktx's findNavController (navigation is not served); see NavController. */
package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** The navigation controller that moves on from this fragment. */
fun Fragment.findNavController(): NavController = NavController(this)
