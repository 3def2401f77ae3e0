package app.payment

/** Hilt's injector of PaymentMainFragment, implemented by the fragment's component. */
interface PaymentMainFragmentInjector
