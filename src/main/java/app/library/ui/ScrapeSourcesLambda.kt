/*
 * Takes the ids from the section adapter's current list on the calling thread. It then hands a new
 * ArrayList of those ids to the scrape service's storeItemsLambda on the IO dispatcher.
 */
package app.library.ui

import app.library.scan.storeItemsLambda
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Scrapes every source currently listed in the section adapter. */
internal class ScrapeSourcesLambda(private val activity: MelreLioLibraryActivity) {
    suspend fun run() {
        val service = activity.libraryScrapeService
        val ids = activity.sectionAdapter.currentList.map { it.id }
        withContext(Dispatchers.IO) {
            service.storeItemsLambda(ArrayList(ids))
        }
    }
}
