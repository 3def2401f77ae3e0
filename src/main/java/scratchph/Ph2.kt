package app.provider
class GetStoreCollectionAppsUseCase(val a: Any?, val b: Any?)
