/*
 * Each function passes its arguments unchanged to one member of c_2 and returns that member's
 * result, so callers can import these names instead of c_2.
 */
package com.bumptech.glide

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.FragmentManager

// c_2's helpers under the names that the result handler imports.

fun loadIcon(view: ImageView, url: String?) = c_2.w(view, url)

fun runWithFragmentManager(manager: FragmentManager, onRetry: () -> Any?) = c_2.o(manager, onRetry)

fun showError(context: Context) = c_2.z(context)

fun showToast(context: Context, message: Int) = c_2.s(context, message)
