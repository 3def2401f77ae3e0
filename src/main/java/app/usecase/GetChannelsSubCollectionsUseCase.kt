/*
 * Wraps a FlushStore repository for its callers and declares no operation of its own.
 */
package app.usecase

import app.paging.FlushStore

class GetChannelsSubCollectionsUseCase(val repository: FlushStore)
