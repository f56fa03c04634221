package home

import app.library.ui.SectionIdsCollector
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.CoroutineScope

/** Marks the library sections with an active scan: each change of the scan ids redraws the list. */
class SectionsCollector(
    private val activity: MelreLioLibraryActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.libraryScrapeService.scanState.collect(SectionIdsCollector(activity))
    }
}
