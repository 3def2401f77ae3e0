/*
 * Connects row to its wrapped flow: row.d is cast to d_2 and its h to FlowWrapper, passed with
 * StateKeySelector(0) to T_2.i, and the result gets a StateChangeCollector tied to a
 * ChannelActionCallback.
 */
package app.details

import U5.T_2
import androidx.leanback.widget.Q0_2
import app.browse.FlowWrapper
import app.channel.details.ChannelActionCallback
import app.common.StateChangeCollector
import payment.coroutine.d_2

class RowItemsLoader(
    private val position: Int,
    private val owner: AppDetailsFragment2,
    private val row: Q0_2
) {
    suspend operator fun invoke() {
        val callback = ChannelActionCallback(owner, position, row, 1)
        val wrapperState = row.d as d_2
        val wrapper = wrapperState.h as FlowWrapper
        val latest = T_2.i(wrapper, StateKeySelector(0))
        latest.a(StateChangeCollector(1, row, callback))
    }
}
