/*
 * Passes each incoming value with an AppsRowChangedCheck, which rejects the shown app's id, to
 * B_2.b, then hands the result to the collector.
 */
package app.details

import androidx.leanback.widget.Q0_2
import payment.coroutine.B_2
import payment.coroutine.M0_2

class AppsRowLoadAction(private val collector: Q0_2, private val owner: AppDetailsFragment2) : suspend (M0_2) -> Unit {
    override suspend operator fun invoke(source: M0_2) {
        val change = AppsRowChangedCheck(owner)
        val changed = B_2.b(source, change)
        collector.q(changed)
    }
}
