package app.provider.list

import paging.ProviderWrapper

/** Holds the list's provider (PhoneNumberAction kind 4). */
class ListProviderHolder(@JvmField val provider: ProviderWrapper)
