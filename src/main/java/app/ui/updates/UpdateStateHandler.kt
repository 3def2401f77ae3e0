/*
 * Handles the result of an update fetch as a ValueCallback that receives a UiState. On success, it
 * replaces updatingItems with a copy of pendingApps and updatedPackages with the fetched list,
 * refreshes the rows and reloads. In modes other than 0, the auto-update row is also added and
 * every failure clears row 1. Network, timeout and offline states open a dialog whose retry is a
 * QueueResetAction that reloads. Any state not listed throws UnhandledStateException.
 */
package app.ui.updates

import app.collections2.AppDetails
import app.collections2.FetchUpdateAppCollection
import app.error.ErrorCode
import app.state.FailureState
import app.state.LoadingState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState
import app.exception.UnhandledStateException
import app.util.ValueCallback
import ir.zenvovel.store.R
import ui.dialog.AppModificationDialogFragment
import purchase.PurchaseQuery
import updates.UpdatesFragment

class UpdateStateHandler(
    private val fragment: UpdatesFragment,
    private val pendingApps: ArrayList<PurchaseQuery.InstalledApp>,
    private val mode: Int,
    ) : ValueCallback {

    override fun invoke(state: Any?) {

        // A null value or one that is not a UiState makes this cast throw.
        val uiState = state as UiState

        when(mode){
            0 -> {
                // Both lists are copied into new ArrayLists, so later changes to pendingApps or to
                // the fetched list do not change the fragment's lists.
                val applyChanges: (List<AppDetails>) -> Unit = { newUpdates ->
                    fragment.updatingItems = ArrayList(pendingApps)
                    fragment.updatedPackages = ArrayList(newUpdates)
                    fragment.refreshUpdatingRows()
                }

                when (uiState) {
                    is SuccessState -> {
                        val result = uiState.data as FetchUpdateAppCollection?
                        val newUpdates = result?.appsList
                        // A null or empty result leaves the fragment's lists as they were, but
                        // loadUpdates still runs.
                        if (!newUpdates.isNullOrEmpty()) {
                            applyChanges.invoke(newUpdates)
                        }
                        fragment.loadUpdates()
                    }

                    is LoadingState -> {}
                    is NetworkErrorState,
                    is TimeoutState,
                    is OfflineState -> {
                        // The retry uses mode 2, which falls into QueueResetAction's else branch
                        // and only reloads.
                        val onRetry = QueueResetAction(
                            fragment,
                            2
                        )

                        AppModificationDialogFragment(onRetry)
                            .show(fragment.parentFragmentManager, "InternetProblemDialogFragment")
                    }

                    is FailureState -> {
                        val statusCode = uiState.code
                        // A failure with no status code skips all screen changes here.
                        if (statusCode != null) {
                            // The code is converted with toInt before ErrorCode.fromCode maps it.
                            val code = statusCode.toInt()
                            val errorCode = ErrorCode.fromCode(code)
                            when (errorCode) {
                                // When the request limit is hit, authentication is opened, a
                                // message is shown if the fragment still has a context, and the
                                // activity is finished.
                                ErrorCode.TOO_MANY_REQUESTS -> {
                                    fragment.openAuthentication()
                                    fragment.context?.let { context ->
                                        com.bumptech.glide.c_2.y(
                                            context,
                                            fragment.getString(R.string.anonymous_limit_error),
                                        )
                                    }
                                    fragment
                                        .requireActivity()
                                        .finish()
                                }

                                else -> {
                                    // row 1 holds the available updates
                                    fragment.mainAdapter.clear(1)
                                    // Every other error code clears row 1 and reloads.
                                    fragment.loadUpdates()
                                }
                            }
                        }

                        uiState
                            .errorBody
                            .toString()
                    }

                    else -> throw UnhandledStateException()
                }

            }
            else -> {
                val applyChanges: (List<AppDetails>) -> Unit = { newUpdates ->
                    fragment.updatingItems = ArrayList(pendingApps)
                    fragment.updatedPackages = ArrayList(newUpdates)
                    fragment.refreshUpdatingRows()
                }

                when (uiState) {
                    is SuccessState -> {
                        val result = uiState.data as FetchUpdateAppCollection?
                        val newUpdates = result?.appsList
                        if (!newUpdates.isNullOrEmpty()) {
                            applyChanges.invoke(newUpdates)
                        }
                        // The auto-update row is added before the reload, in both the success and
                        // failure paths of this mode.
                        fragment.addAutoUpdateRow()
                        fragment.loadUpdates()
                    }

                    is LoadingState -> {}
                    is NetworkErrorState,
                    is TimeoutState,
                    is OfflineState -> {
                        // The retry uses mode 1, which reloads in the same way as mode 2.
                        val onRetry = QueueResetAction(
                            fragment,
                            1
                        )

                        AppModificationDialogFragment(onRetry)
                            .show(fragment.parentFragmentManager, "InternetProblemDialogFragment")
                    }

                    is FailureState -> {
                        // Unlike mode 0, the failure code is not checked here, so every failure
                        // clears row 1 and reloads.
                        fragment.mainAdapter.clear(1)
                        fragment.addAutoUpdateRow()
                        fragment.loadUpdates()
                        uiState
                            .errorBody
                            .toString()
                    }

                    else -> throw UnhandledStateException()
                }

            }
        }
    }
}
