package app.handlers

import app.paging.PaymentRepository

class VerifyNationalCodeWithShahkarUseCase(val repository: PaymentRepository)
