package app.handlers

import app.paging.PaymentRepository

class SendProductPayLinkUseCase(val repository: PaymentRepository)
