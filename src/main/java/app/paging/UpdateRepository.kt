/*
 * Turns the store update check and the launcher update check into cold flows that each emit one
 * UiState. The launcher check goes through ClearCacheLambda rather than calling pageFetcher
 * directly.
 */
package app.paging

import api.PageFetcher
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Update repository: the latest store and launcher builds, each as one UiState. */
class UpdateRepository(val pageFetcher: PageFetcher) {
    fun getAppUpdate(): Flow<UiState> = flow { emit(safeApiCall { pageFetcher.getAppUpdate() }) }

    fun getLauncherUpdate(): Flow<UiState> = flow { emit(safeApiCall { ClearCacheLambda(this@UpdateRepository)() }) }
}
