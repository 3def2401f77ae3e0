package app.handlers

import app.paging.PaymentRepository

class ValidateVoucherCodeUseCase(val repository: PaymentRepository)
