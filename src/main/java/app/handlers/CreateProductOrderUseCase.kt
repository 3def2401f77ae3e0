/*
 * Holds only a PaymentRepository; no order logic is defined here.
 */
package app.handlers

import app.paging.PaymentRepository

class CreateProductOrderUseCase(val repository: PaymentRepository)
