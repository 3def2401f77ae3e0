package app.paging

import api.PublicStoreApi

/** Repository of the store for users who are not signed in. */
class PublicStoreRepository(val pageRepository: PublicStoreApi)
