/*
 * Holds only a PaymentRepository and declares no guide operation here.
 */
package app.handlers

import app.paging.PaymentRepository

class GetPaymentGuideUseCase(val repository: PaymentRepository)
