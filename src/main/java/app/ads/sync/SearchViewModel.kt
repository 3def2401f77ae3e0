/*
 * Holds the search use cases and a list of per-row boolean LiveData flags. The list starts with
 * one flag whose value is null until it is set.
 */
package app.ads.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import app.usecase.SearchAppUseCase
import app.usecase.SearchChannelUseCase

class SearchViewModel(
    private val searchAppUseCase: SearchAppUseCase,
    val searchChannelUseCase: SearchChannelUseCase
) : ViewModel() {
    // Local state for results
    val results = arrayListOf(MutableLiveData<Boolean>())

    /** The same per-row flags, as ChannelActionCallback names them. */
    val rowStates: ArrayList<MutableLiveData<Boolean>> get() = results

    /**
     * Each call builds a new cached flow.
     */
    fun searchApps(appName: String) = searchAppUseCase(appName).cachedIn(viewModelScope)
}
