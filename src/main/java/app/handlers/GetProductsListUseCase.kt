package app.handlers

import api.PagingApi
import app.paging.PaymentRepository

class GetProductsListUseCase(val api: PagingApi, val repository: PaymentRepository)
