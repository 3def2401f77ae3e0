package payment
class CreateOffSessionProductOrderUseCase(val repository: app.paging.PaymentRepository)
