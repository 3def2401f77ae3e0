package app.payment

/** Hilt's injector of PurchasesFragment, implemented by the fragment's component. */
interface PurchasesFragmentEntryPoint
