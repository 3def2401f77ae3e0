package app.provider.detail

import paging.ProviderWrapper

/** Holds the details' provider (PhoneNumberAction kind 9). */
class DetailProviderHolder(@JvmField val provider: ProviderWrapper)
