package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

/** Stand-in for navigation-fragment-ktx's findNavController(): the fragment's controller (see NavController). */
fun Fragment.findNavController(): NavController = NavController()
