/*
 * Carries an ItemRepository for its callers and declares no operation of its own.
 */
package app.usecase

import app.paging.ItemRepository

class ReportChannelUseCase(val repository: ItemRepository)
