package app.di

/** Hilt's entry point to an activity's component, through which its fragments' components are built. */
interface PaymentCallbackHandler
