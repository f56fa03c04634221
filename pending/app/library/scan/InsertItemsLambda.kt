/*
 * Passes episodes directly to itemStore.insertItems and returns its result.
 */
package app.library.scan

private suspend fun LibraryScanRepository.insertItemsLambda(items: Collection<TmdbEpisode>) =
    itemStore.insertItems(items)
