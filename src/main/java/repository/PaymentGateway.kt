package repository

/** The payment backend's repository. */
typealias PaymentGateway = app.paging.PaymentRepository
