package app.library.scan

/**
 * Unlike storeItemsLambda, this adds no timestamp.
 */
private suspend fun DownloadRepository.insertItemsLambda(items: Collection<TmdbEpisode>) =
    itemStore.insertItems(items)
