package app.payment.coroutine

/** The load states of a paged payment list (androidx paging). */
typealias PaymentLoadState = androidx.paging.CombinedLoadStates
typealias LoadStateLoading = androidx.paging.LoadState.Loading
typealias LoadStateError = androidx.paging.LoadState.Error
typealias LoadStateEmpty = androidx.paging.LoadState.NotLoading
