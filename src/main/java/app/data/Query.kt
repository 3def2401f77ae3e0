package app.data

import paging.ProviderWrapper

/** A query by [key] on a holder's provider (PhoneNumberAction kinds 3, 4 and 9). */
class Query(val provider: ProviderWrapper, val key: String?)
