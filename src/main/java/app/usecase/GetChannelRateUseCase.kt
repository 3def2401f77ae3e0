/*
 * Keeps one ItemRepository as its read-only repository property.
 */
package app.usecase

import app.paging.ItemRepository

class GetChannelRateUseCase(val repository: ItemRepository)
