/*
 * Holds only a PaymentRepository and declares no operations here.
 */
package app.handlers

import app.paging.PaymentRepository

class CreateProductOrderGatewayUseCase(val repository: PaymentRepository)
