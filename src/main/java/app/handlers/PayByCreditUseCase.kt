/*
 * Holds just the payment repository and declares no operation of its own.
 */
package app.handlers

import app.paging.PaymentRepository

class PayByCreditUseCase(val repository: PaymentRepository)
