/*
 * Only holds an ItemRepository, exposed read-only as repository.
 */
package app.usecase

import app.paging.ItemRepository

class GetChannelDetailsUseCase(val repository: ItemRepository)
