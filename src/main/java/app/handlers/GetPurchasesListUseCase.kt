package app.handlers

import api.PagingApi
import app.paging.PaymentRepository

class GetPurchasesListUseCase(val api: PagingApi, val repository: PaymentRepository)
