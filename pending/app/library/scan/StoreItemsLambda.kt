package app.library.scan

import java.util.ArrayList
import java.util.Date

private suspend fun LibraryScanRepository.storeItemsLambda(items: ArrayList<TmdbEpisode>) {
    // Every episode in one batch is stored with the same timestamp.
    val now = Date()
    cacheLookup.insertEpisodes(items, now)
}
