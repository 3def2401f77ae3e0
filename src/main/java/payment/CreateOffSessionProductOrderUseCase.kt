/*
 * Wraps a PaymentRepository, exposed as a public property for callers to use.
 */
package payment

import app.paging.PaymentRepository

class CreateOffSessionProductOrderUseCase(val repository: PaymentRepository)
