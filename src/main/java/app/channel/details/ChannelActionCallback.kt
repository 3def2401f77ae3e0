/*
 * Reacts to a load result for one row of a leanback screen, with mode choosing both the fragment
 * type and what the argument means. Mode 0 and modes above 2 take a Boolean load flag. Modes 1 and
 * 2 take a section whose title becomes the header of a new ListRow built from value. In mode 0 the
 * home screen's row state is reset and then regrouped through a mediator. In the search mode the
 * row is added, or removed with its state flag set.
 */
package app.channel.details

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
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
    val fragment: Fragment,
    val index: Int,
    val value: Any?,
    val mode: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(any: Any?) {
        // Each branch casts fragment, any and value without checks, so a mode that does not match
        // the actual types throws ClassCastException.
        when (mode) {
            0 -> {
                val loaded = any as Boolean
                val homeFragment = fragment as HomeFragment
                if (loaded) {
                    (homeFragment.viewModel.rowLoadStates[index] as MutableLiveData<Boolean>).value = false
                    val viewModel = homeFragment.viewModel
                    // A new mediator is built on every call. Every row's state LiveData is one of
                    // its sources, and they all share one LoadStateObserver. The combined result
                    // goes to a RowStateCallback for this index, bound to the view lifecycle.
                    val mediator = MediatorLiveData<Boolean>()
                    val observer = LoadStateObserver(mediator, viewModel, 1)
                    for (state in viewModel.rowLoadStates) {
                        mediator.addSource(state as MutableLiveData<Boolean>, observer)
                    }
                    mediator.observe(
                        homeFragment.viewLifecycleOwner,
                        FunctionObserver(3, RowStateCallback(index, 0, homeFragment)),
                    )
                } else {
                    val adapter: ObjectAdapter = (value as ListRow).adapter
                    if (AdapterUtils.isEmpty(adapter)) {
                        // The row is cleared from the home rows adapter only when its own adapter
                        // is empty. A row with items is kept.
                        homeFragment.rowsAdapter.clear(index)
                    }
                }
            }
            1 -> {
                val section = any as DetailsSection
                val rowsAdapter = (fragment as DetailsFragment).adapter as ArrayObjectAdapter
                // The new row is inserted at position 2 of the ArrayObjectAdapter, which shifts
                // the later rows down. The index becomes the header id.
                rowsAdapter.add(2, ListRow(HeaderItem(index.toLong(), section.title), value as ObjectAdapter))
            }
            2 -> {
                val section = any as ChannelSection
                val rowsAdapter = (fragment as ChannelDetailsFragment).adapter as androidx.leanback.widget.SparseArrayObjectAdapter
                // In the SparseArrayObjectAdapter, key 2 holds a single row, so a later section
                // replaces the earlier one instead of stacking.
                rowsAdapter.set(2, ListRow(HeaderItem(index.toLong(), section.title), value as ObjectAdapter))
            }
            else -> {
                val loaded = any as Boolean
                val row = value as ListRow
                val searchFragment = fragment as SearchFragment
                if (loaded) {
                    searchFragment.rowsAdapter.add(index, row)
                } else {
                    val resultsAdapter = searchFragment.rowsAdapter
                    if (resultsAdapter != null &&
                        resultsAdapter.indexOf(row) > -1
                    ) {
                        // The row is removed only if the adapter still contains it. The row state
                        // is then set to true whether or not anything was removed.
                        searchFragment.rowsAdapter.removeItems(resultsAdapter.indexOf(row), 1)
                    }
                    (searchFragment.viewModel.rowStates[index] as MutableLiveData<Boolean>).value = true
                }
            }
        }
    }
}
