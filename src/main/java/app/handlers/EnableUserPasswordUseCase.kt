/*
 * Holds only a PaymentRepository and defines no operations of its own.
 */
package app.handlers

import app.paging.PaymentRepository

class EnableUserPasswordUseCase(val repository: PaymentRepository)
