package repository

/** The store repository as its users receive it (ProviderFactory's storeRepository slot). */
interface PaymentTransaction
