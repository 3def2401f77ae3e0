/*
 * Only keeps the payment repository and declares no operation of its own.
 */
package app.handlers

import app.paging.PaymentRepository

class GetUserInfoUseCase(val repository: PaymentRepository)
