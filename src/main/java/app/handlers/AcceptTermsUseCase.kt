/*
 * Holds only a PaymentRepository and defines no operation of its own.
 */
package app.handlers

import app.paging.PaymentRepository

class AcceptTermsUseCase(val repository: PaymentRepository)
