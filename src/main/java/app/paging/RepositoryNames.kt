package app.paging

/** The signed-in store's repository, under the name the paging calls give it. */
typealias RangeRepository = data.StoreRepositoryImpl

/** The signed-out store's repository, under the name the paging calls give it. */
typealias StoreRepository = PublicStoreRepository

/** The sign-in repository, under the name NamedValueContinuation gives it. */
typealias ValueRepository = PageRepository
