/*
 * Keeps the payment repository only and declares no operation of its own.
 */
package app.handlers

import app.paging.PaymentRepository

class RequestOtpUseCase(val repository: PaymentRepository)
