package app.handlers

import api.PagingApi
import app.paging.PaymentRepository

class GetTransactionsListUseCase(val api: PagingApi, val repository: PaymentRepository)
