/*
 * Bundles the public store API with its repository and declares no operation of its own.
 */
package app.usecase

import api.PublicStoreApi
import app.paging.PublicStoreRepository

class SearchPublicStoreAppUseCase(val api: PublicStoreApi, val repository: PublicStoreRepository)
