package app.library.scan

import java.util.ArrayList
import java.util.Date

/** Stores the section order: each id's list position, all with the same timestamp. */
internal suspend fun LibraryScanRepository.storeItemsLambda(items: ArrayList<String>) {
    val now = Date()
    cacheLookup.insertEpisodes(items, now)
}
