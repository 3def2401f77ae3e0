package app.channel.details

import android.util.SparseArray
import androidx.fragment.app.Fragment as g_2
import androidx.leanback.widget.ArrayObjectAdapter as Q0_2
import androidx.leanback.widget.HeaderItem as N_2
import androidx.leanback.widget.ListRow as X_2
import androidx.leanback.widget.ObjectAdapter as d0_2
import androidx.lifecycle.MediatorLiveData as V_2
import androidx.lifecycle.MutableLiveData as W_2
import app.ads.sync.LoadStateObserver
import app.ads.sync.SearchFragment
import app.browse.ObserverAdapter as FunctionObserver
import app.details.AppDetailsFragment2 as DetailsFragment
import app.details.model.DetailsSection
import app.model.ChannelSection
import app.util.AdapterUtils
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment

/**
 * Callback that updates the rows of the given fragment; [mode] selects the fragment kind.
 */
class ChannelActionCallback(
    val fragment: g_2,
    val index: Int,
    val value: Any?,
    val mode: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(any: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 and the default mode expect a Boolean load result; modes 1 and 2 expect a
                // section.
                val loaded = any as Boolean
                val homeFragment = fragment as HomeFragment
                if (loaded) {
                    (homeFragment.viewModel.rowLoadStates[index] as W_2<Boolean>).value = false
                    val viewModel = homeFragment.viewModel
                    val mediator = V_2<Boolean>()
                    val observer = LoadStateObserver(mediator, viewModel, 1)
                    for (state in viewModel.rowLoadStates) {
                        mediator.addSource(state as W_2<Boolean>, observer)
                    }
                    mediator.observe(
                        homeFragment.viewLifecycleOwner,
                        FunctionObserver(3, RowStateCallback(index, 0, homeFragment)),
                    )
                } else {
                    val adapter: d0_2 = (value as X_2).adapter
                    // A row that finished without items is removed from the home screen.
                    if (AdapterUtils.isEmpty(adapter)) {
                        homeFragment.rowsAdapter.clear(index)
                    }
                }
            }
            1 -> {
                val section = any as DetailsSection
                val rowsAdapter = (fragment as DetailsFragment).adapter as Q0_2
                // Sections are inserted at position 2 with the row id taken from index.
                rowsAdapter.add(2, X_2(N_2(index.toLong(), section.title), value as d0_2))
            }
            2 -> {
                val section = any as ChannelSection
                val rowsAdapter = (fragment as ChannelDetailsFragment).adapter as androidx.leanback.widget.SparseArrayObjectAdapter
                rowsAdapter.set(2, X_2(N_2(index.toLong(), section.title), value as d0_2))
            }
            else -> {
                val loaded = any as Boolean
                val row = value as X_2
                val searchFragment = fragment as SearchFragment
                if (loaded) {
                    searchFragment.rowsAdapter.add(index, row)
                } else {
                    val resultsAdapter = searchFragment.rowsAdapter
                    // The row is removed only if it is still present in the results adapter, so
                    // repeated empty results do not remove another row.
                    if (resultsAdapter != null &&
                        resultsAdapter.indexOf(row) > -1
                    ) {
                        searchFragment.rowsAdapter.removeItems(resultsAdapter.indexOf(row), 1)
                    }
                    (searchFragment.viewModel.rowStates[index] as W_2<Boolean>).value = true
                }
            }
        }
    }
}
