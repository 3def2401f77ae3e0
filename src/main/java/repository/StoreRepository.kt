package repository

import api.InstallApi
import api.PagingApi2

/** Store repository over the store v1 services: collections and installs, update checks included. */
class StoreRepository(val storeService: PagingApi2, val api: InstallApi) : PaymentTransaction
