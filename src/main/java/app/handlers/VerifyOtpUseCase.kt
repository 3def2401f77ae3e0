package app.handlers

import app.paging.PaymentRepository

class VerifyOtpUseCase(val repository: PaymentRepository)
