/*
 * Feeds every emission of the media source service's sources flow into a LibrarySourceCollector
 * for the library activity; the call suspends until that flow completes or the scope is cancelled.
 */
package app.library.ui

import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.CoroutineScope

class LibraryObserverLambda(
    private val activity: MelreLioLibraryActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.mediaSourceService.sources.collect(LibrarySourceCollector(activity))
    }
}
