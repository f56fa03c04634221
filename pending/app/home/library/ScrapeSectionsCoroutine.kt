/*
 * Collects the shown section ids, then hands them to ScrapeTask off the main thread.
 */
package app.home.library

import app.room.flow.ScrapeTask
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands the ids of all sections shown by the section adapter to the library scrape service.
 * 
 * @param activity The library activity holding the sections and the scrape service
 */
suspend fun ScrapeSectionsCoroutine(activity: MelreLioLibraryActivity) {
    // The id list is built on the caller's dispatcher before switching, so later adapter updates
    // do not change what is handed over.
    val mediaTypesToScrape = activity.sectionAdapter.currentList.map { it.id }
    // The function suspends until ScrapeTask returns on the IO dispatcher.
    withContext(Dispatchers.IO) {
        app.room.flow.ScrapeTask(mediaTypesToScrape)
    }
}
