/*
 * Carries a PublicStoreRepository for its callers and declares no operation of its own.
 */
package app.usecase

import app.paging.PublicStoreRepository

class GetPublicStoreSubCollectionsUseCase(val repository: PublicStoreRepository)
