/*
 * A retry action for the dialog to run. It keeps the request code, row and view it was built with,
 * but only fragment and kind decide what happens.
 */
package app.details

import android.view.View
import androidx.fragment.app.Fragment
import androidx.leanback.widget.DetailsOverviewRow

/**
 * The retry of the connection-problem dialog that DetailsDataHandler shows when a details load
 * fails (the name is the recovered one): kind 0 asks the store for the app again; kind 1, the
 * channel screen, which loads its channel as it is created, starts that screen again.
 */
class WebSocketClient(
    private val fragment: Fragment,
    val requestCode: Int,
    val row: DetailsOverviewRow?,
    val view: View?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            // Kind 0 requires an AppDetailsFragment2; the cast throws otherwise.
            UnitCallback(fragment as AppDetailsFragment2, 0).invoke()
        } else {
            fragment.activity?.recreate()
        }
    }
}
