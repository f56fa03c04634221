/*
 * Coroutine body that loads a season's episodes through the view model. On failure it keeps the
 * season state consistent and then reports the error.
 */
package app.catalog2

import app.data.model.ActorMediaSelection
import app.data.model.MediaItem
import com.melrelio.app.utils.HMLog
import kotlin.coroutines.cancellation.CancellationException

object EpisodeLoadCoroutine {

    /**
     * Loads the episodes of [season]. On failure the previously selected season is
     * restored if [season] is still the current one, and the error is published.
     */
    @JvmStatic
    suspend fun execute(
        viewModel: MediaDetailViewModel<*, *, *>,
        media: MediaItem,
        season: ActorMediaSelection,
        expectedSeasonKey: Any?
    ) {
        try {
            viewModel.applySeason(
                media = media,
                season = season,
                ignoreCachedSelection = false
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled load ends the coroutine instead of
            // being logged and shown as an error.
            if (e is CancellationException) throw e
            HMLog.e("MediaDetailVM", "Failed to load episodes", e)

            val current = viewModel.season.value
            val currentKey = current?.let { viewModel.seasonKey(it) }
            // The rollback happens only if the current season key still equals the one this load
            // expected. When no season is set, currentKey is null, which matches a null
            // expectedSeasonKey.
            if (currentKey == expectedSeasonKey) {
                val available = viewModel.seasons.value
                if (available != null) {
                    // If the season list is null or no entry matches selectedSeasonKey, the failed
                    // season stays selected.
                    val fallback = available.firstOrNull {
                        viewModel.seasonKey(it) == viewModel.selectedSeasonKey
                    }
                    if (fallback != null) {
                        viewModel.season.value = fallback
                    }
                }
            }
            // The error text is published on every failure other than cancellation, whether or not
            // a rollback happened.
            val errMsg = MediaDetailViewModel.formatString(
                2131887627,
                e.message
            )
            viewModel.errorMessage.value = errMsg
        }
    }
}
