package app.handlers

import app.paging.PaymentRepository

class SendTermsViaSmsUseCase(val repository: PaymentRepository)
