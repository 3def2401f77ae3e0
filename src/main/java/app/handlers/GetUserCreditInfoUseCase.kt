/*
 * Holds the payment repository only, with no operation declared here.
 */
package app.handlers

import app.paging.PaymentRepository

class GetUserCreditInfoUseCase(val repository: PaymentRepository)
