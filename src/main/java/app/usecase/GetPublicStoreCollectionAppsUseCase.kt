package app.usecase

import api.PublicStoreApi
import app.paging.PublicStoreRepository

class GetPublicStoreCollectionAppsUseCase(val api: PublicStoreApi, val repository: PublicStoreRepository)
