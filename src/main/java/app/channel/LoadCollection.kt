/*
 * Starts the sub-collection load in the view model's scope, so it is cancelled when the view model
 * is cleared; each call launches a new load while earlier ones keep running.
 */
package app.channel

import androidx.lifecycle.viewModelScope
import device.info.PagingConfig
import kotlinx.coroutines.launch

/**
 * Loads the signed-in store's collection rows into uiState, in viewModelScope (the counterpart of
 * the public store's processSearchResults launch).
 */
fun StoreViewModel.loadCollection(collectionId: Int, config: PagingConfig) {
    viewModelScope.launch { processSubCollections(collectionId, config) }
}
