package app.handlers

import app.paging.PaymentRepository

class SettleOrderUseCase(val repository: PaymentRepository)
