/*
 * Only holds the payment repository, with no operation declared here.
 */
package app.handlers

import app.paging.PaymentRepository

class ProvideProductToSupplierUseCase(val repository: PaymentRepository)
