package payment.coroutine

/** The two load states RetryObserver looks at; a FailureState in either shows the problem dialog. */
class PaymentEvent(@JvmField val primary: Any?, @JvmField val secondary: Any?)
