/*
 * Holds an UpdateRepository, exposed read-only as repository, and nothing more.
 */
package app.usecase

import app.paging.UpdateRepository

class GetAppUpdateUseCase(val repository: UpdateRepository)
