/*
 * Wraps an ItemRepository, reachable read-only through repository.
 */
package app.usecase

import app.paging.ItemRepository

class GetChannelReportReasonUseCase(val repository: ItemRepository)
