package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import catalog.CatalogTarget

internal class LoadRatingsCoroutine(
    private val title: String,
    private val requestId: Int,
    private val activity: MediaDetailActivity,
    private val seasonNumber: Int?,
    private val request: CatalogTarget,
    private val episodeKey: String?
) {

    suspend fun run() {
        /**
         * Loads the ratings result, retrying with growing delays until a usable result arrives
         * or the attempts run out.
         */
        val waitMillsBeforeRetry = listOf(2_000L, 5_000L, 10_000L)
        // 0..size is inclusive, giving four tries: one at once, then after 2 s, 5 s and 10 s.
        for (attempt in 0..waitMillsBeforeRetry.size) {
            if (attempt > 0) delay(waitMillsBeforeRetry[attempt - 1])

            val result = try {
                withContext(Dispatchers.IO) {
                    FetchRatingsCoroutine(request, seasonNumber, episodeKey).run()
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so it isn't logged and retried like a failure.
                throw error
            } catch (error: Exception) {
                HMLog.w("MediaDetailActivity", "Could not load detail ratings/logo for $title", error)
                null
            }

            // A newer request or a closing activity makes this result stale, so nothing is bound.
            if (requestId != activity.activeRequestId || activity.isFinishing || activity.isDestroyed) return

            // A failed or empty fetch goes on to the next wait.
            if (result == null) continue
            activity.ratingsResult = result
            activity.bindDetails(activity.viewModel.details.value)
            activity.bindHeader()
            activity.bindLogo()
            activity.updateActions()
            val hasCompleteRatings = result.isComplete()
            val hasRenderableEpisodes = result.episodesFor(seasonNumber).isNotEmpty()
            // An incomplete result is fetched again. A complete one stops retries once it has
            // episodes for the season, or on any try after the first.
            if (hasCompleteRatings && (hasRenderableEpisodes || attempt > 0)) return
        }
    }
}
