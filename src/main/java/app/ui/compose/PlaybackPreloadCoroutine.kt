package app.ui.compose

import catalog.CatalogWork
import com.melrelio.app.utils.HMLog
import kotlin.coroutines.cancellation.CancellationException

public class PlaybackPreloadCoroutine(private val owner: EpisodeSelectionViewModel, private val work: CatalogWork) {
    public suspend fun run() {
        // Any failure other than cancellation is only logged as a warning and is never rethrown.
        try { this.owner.metadataRepository.loadResults(this.work) }
        catch (error: CancellationException) { throw error }
        catch (error: Throwable) { HMLog.w("CatalogMediaDetailVM", "Catalog playback preload failed", error) }
    }
}
