package app.handlers

import app.paging.PaymentRepository

class SetPaymentProfilePasscodeEnabledUseCase(val repository: PaymentRepository)
