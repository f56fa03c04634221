/*
 * View model for a catalog title's detail screen. On construction it fetches the work for its
 * target, loads seasons and episodes when the work is a series, and then starts a background
 * playback preload. All screen state lives in the base class's mutable fields, which the load
 * methods fill in turn. A reload keeps the earlier season and episode by matching their numbers,
 * and otherwise falls back to the first entry. Download requests only post a message.
 */
package com.melrelio.app.ui.detail

import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import com.melrelio.app.service.PlaybackService
import com.melrelio.app.service.catalog.CatalogEpisode
import com.melrelio.app.service.catalog.CatalogRepository
import com.melrelio.app.service.catalog.CatalogSeason
import com.melrelio.app.service.catalog.CatalogTarget
import com.melrelio.app.service.catalog.CatalogWork
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics.StringResources

class CatalogMediaDetailViewModel(
    private val target: CatalogTarget,
    private val repository: CatalogRepository,
    private val playbackService: PlaybackService,
) : MediaDetailBaseViewModel<CatalogWork, CatalogSeason, CatalogEpisode>() {
    /**
     * Handle to the latest preload coroutine, kept so that an older preload is cancelled before a
     * newer one starts.
     */
    private var preloadJob: Job? = null

    /**
     * Loading starts as soon as the view model is built, in viewModelScope, so it is cancelled
     * when the view model is cleared.
     */
    init {
        loadDetail()
    }

    override fun supportsDownload(): Boolean = false

    override suspend fun loadCredits() {
        mutableSeasons.value = emptyList()
    }

    override suspend fun loadSeasons() {
        val work = mutableMedia.value ?: return
        val sources = repository.fetchSeasons(work.id)
        // The selected season number is read before the sources are replaced, so a reload keeps
        // that season if it still exists; if season 2 was selected and the new list holds 1 and 3,
        // season 1 is chosen.
        val selected = mutableSeason.value?.catalogSeasonNumber
        mutableSources.value = sources
        val source = sources.firstOrNull { it.catalogSeasonNumber == selected } ?: sources.firstOrNull()
        mutableSeason.value = source
        // With no seasons, the episode list and selection are cleared so the old season's episodes
        // do not stay on screen.
        if (source == null) {
            mutableEpisodes.value = emptyList()
            mutableEpisode.value = null
            return
        }
        loadEpisodes(source)
    }

    override suspend fun loadEpisodes(season: CatalogSeason) {
        val work = mutableMedia.value ?: return
        val selected = mutableEpisode.value?.catalogEpisodeNumber
        // Sorting by episode number turns numbers 3, 1, 2 into 1, 2, 3, so the fallback selection
        // is the lowest-numbered episode.
        val episodes = repository.fetchEpisodes(work.id, season.catalogSeasonNumber)
            .sortedWith(EpisodeNumberComparator())
        mutableEpisodes.value = episodes
        mutableEpisode.value =
            episodes.firstOrNull { it.catalogEpisodeNumber == selected } ?: episodes.firstOrNull()
    }

    override fun startDownload(
        season: CatalogSeason?,
        episode: CatalogEpisode?,
    ) {
        mutableMessage.value =
            StringResources.getString(R.string.ui_catalog_entries_don_t_include_downloadable_files)
    }

    override fun refresh() {
        // Stops the running preload before the work is fetched again.
        preloadJob?.cancel()
        viewModelScope.launch {
            try {
                // On failure this path posts a message rather than an error alert, and the finally
                // block clears the loading flag whether the fetch succeeds or fails.
                mutableLoading.value = true
                val work = repository.fetchWork(target)
                mutableMedia.value = work
                if (work.isTV) {
                    loadSeasons()
                }
                mutableAlert.value = UiState.Idle
                preloadPlayback(work)
            } catch (error: Exception) {
                mutableMessage.value = StringResources.getString(
                    R.string.ui_refresh_failed,
                    error.message.orEmpty()
                )
            } finally {
                mutableLoading.value = false
            }
        }
    }

    suspend fun resolvePlayback(): List<ResolvedMedia> {
        val work = mutableMedia.value ?: return emptyList()
        // Movies resolve without an episode; series need a selected one.
        val episode = if (work.isTV) mutableEpisode.value else null
        // A series with no selected episode returns an empty list without calling the playback
        // service.
        if (work.isTV && episode == null) return emptyList()
        return playbackService.resolve(work, episode)
    }

    private fun loadDetail() {
        viewModelScope.launch {
            try {
                mutableAlert.value = UiState.Loading
                val work = repository.fetchWork(target)
                mutableMedia.value = work
                if (work.isTV) {
                    loadSeasons()
                }
                mutableSeasons.value = emptyList()
                mutableAlert.value = UiState.Idle
                preloadPlayback(work)
            } catch (error: Exception) {
                SentryLogcatAdapter.e("CatalogMediaDetailVM", "Failed to load Catalog detail", error)
                // The exception's message becomes the error body, with a fixed fallback string
                // when the message is null.
                mutableAlert.value =
                    UiState.Error(
                        StringResources.getString(R.string.error_title),
                        error.message ?: StringResources.getString(R.string.ui_no_matching_information_found)
                    )
            }
        }
    }

    private fun preloadPlayback(work: CatalogWork) {
        preloadJob?.cancel()
        preloadJob =
            viewModelScope.launch {
                // runCatching keeps a preload failure from reaching the scope, where it would
                // otherwise end the coroutine with an exception; the failure is only logged as a
                // warning.
                runCatching {
                    playbackService.prepareMediaPlayback(work)
                }.onFailure { error ->
                    SentryLogcatAdapter.w("CatalogMediaDetailVM", "Catalog playback preload failed", error)
                }
            }
    }

    /**
     * Orders episodes ascending by episode number; sortedWith is stable, so equal numbers keep
     * their fetched order.
     */
    private class EpisodeNumberComparator : Comparator<CatalogEpisode> {
        override fun compare(
            p0: CatalogEpisode,
            p1: CatalogEpisode,
        ): Int = p0.catalogEpisodeNumber.compareTo(p1.catalogEpisodeNumber)
    }

    companion object
}
