/*
 * Carries a PublicStoreRepository for its callers and declares no operation of its own.
 */
package app.usecase

import app.paging.PublicStoreRepository

class GetPublicStoreAppDetailsUseCase(val repository: PublicStoreRepository)
