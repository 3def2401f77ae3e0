/*
 * Suspends on flusher.api.getChannelsSubCollections, taking no arguments, and returns its result.
 */
package app.paging

suspend fun runAll(flusher: FlushStore) = flusher.api.getChannelsSubCollections()
