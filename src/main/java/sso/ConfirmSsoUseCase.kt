package sso

import repository.PaymentTransaction

/** Confirms another app's single sign-on through the store repository. */
class ConfirmSsoUseCase(val store: PaymentTransaction)
