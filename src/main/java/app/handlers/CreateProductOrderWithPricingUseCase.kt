/*
 * Holds only a PaymentRepository; it defines no behaviour of its own.
 */
package app.handlers

import app.paging.PaymentRepository

class CreateProductOrderWithPricingUseCase(val repository: PaymentRepository)
