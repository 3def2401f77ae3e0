package app.channel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.usecase.GetChannelDetailsUseCase
import app.usecase.GetChannelRateUseCase
import app.usecase.RateChannelUseCase
import app.usecase.ReportChannelUseCase
import app.usecase.GetChannelReportReasonUseCase
import app.usecase.GetChannelsSubCollectionsUseCase
import app.usecase.GetChannelsBySubCollectionsUseCase
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow

/**
 * Exposes its use cases as public vals because the top-level Fetch and Action functions reach
 * through them to each repository.
 */
class ChannelViewModel(
    val getChannelDetailsUseCase: GetChannelDetailsUseCase,
    val getChannelRateUseCase: GetChannelRateUseCase,
    val rateChannelUseCase: RateChannelUseCase,
    val reportChannelUseCase: ReportChannelUseCase,
    val getChannelReportReason: GetChannelReportReasonUseCase,
    val getChannelsSubCollectionsUseCase: GetChannelsSubCollectionsUseCase,
    val getChannelsBySubCollectionsUseCase: GetChannelsBySubCollectionsUseCase
) : ViewModel() {

    /**
     * A mutable list shared by everyone holding this view model. It is not synchronized, so it
     * should be touched from one thread only.
     */
    val channelsList = ArrayList<MutableLiveData<Boolean>>()

    /**
     * The same per-row load flags of the home rows (one per row, added by ResultHandler), under the
     * names its callers read: ChannelActionCallback, ResultHandler and ActionHandler.
     */
    val rowLoadStates: ArrayList<MutableLiveData<Boolean>> get() = channelsList
    val loadingStates: ArrayList<MutableLiveData<Boolean>> get() = channelsList
    @JvmField
    val observers: ArrayList<MutableLiveData<Boolean>> = channelsList

    // Paged channels of one sub-collection, cached in the view model's scope.
    fun pagedChannels(subCollectionId: Int): Flow<PagingData<PaymentChannel>> =
        getChannelsBySubCollectionsUseCase(subCollectionId).cachedIn(viewModelScope)
}
