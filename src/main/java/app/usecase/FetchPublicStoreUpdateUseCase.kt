package app.usecase

import app.paging.PublicStoreRepository

class FetchPublicStoreUpdateUseCase(val repository: PublicStoreRepository)
