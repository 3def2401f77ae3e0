package app.handlers

import app.paging.PaymentRepository

class RevokeVoucherCodeUseCase(val repository: PaymentRepository)
