package app.payment

/** Hilt's injector of SupportFragment, implemented by the fragment's component. */
interface SupportFragmentEntryPoint
