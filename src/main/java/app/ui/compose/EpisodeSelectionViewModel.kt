/*
 * Fills the base detail view model's hooks from the catalog repository API: work details, seasons
 * and episodes sorted by ValueComparator2. Each loaded work is also handed to the metadata
 * repository. Playback options come from the current work and, for an active work, its selected
 * episode.
 */
package app.ui.compose

import app.catalog2.LoadError
import app.catalog2.MediaDetailViewModel

import androidx.lifecycle.viewModelScope
import catalog.CatalogEpisode
import catalog.CatalogRepository
import catalog.CatalogSeason
import catalog.CatalogTarget
import catalog.CatalogWork
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class EpisodeSelectionViewModel(
    private val target: CatalogTarget,
    private val repository: CatalogRepository,
    internal val metadataRepository: MetadataRepository
) : MediaDetailViewModel<CatalogWork, CatalogSeason, CatalogEpisode>() {
    private var loadJob2: Job? = null

    init {
        // Begins loading as soon as the view model is created.
        reloadEpisodes(false)
    }

    override fun toErrorState(error: Exception) =
        LoadError(
            MediaDetailViewModel.formatString(R.string.download_delete_cancel),
            error.message ?: MediaDetailViewModel.formatString(R.string.episode_load_failed)
        )

    public override suspend fun fetchMedia() =
        repository.api.fetchWorkDetails(target.mediaType.value, target.tmdbId)

    public override suspend fun fetchSeasons(media: CatalogWork) =
        // A work without a catalog id has no seasons to list.
        media.id2?.let { repository.api.fetchSeasons(it) }.orEmpty()

    public override fun onMediaLoaded(media: CatalogWork) {
        // Cancels any earlier search-result load, so only the most recently loaded work keeps a
        // running job.
        loadJob2?.cancel()
        loadJob2 = viewModelScope.launch { metadataRepository.loadSearchResults(media) }
    }

    override fun defaultEpisode(
        season: CatalogSeason,
        episodes: List<CatalogEpisode>
    ): CatalogEpisode? {
        // Keeps the same episode number when a new list arrives. If episode 3 was selected and the
        // list has an episode 3, it stays selected; otherwise the first episode is used, or null
        // for an empty list.
        val preservedEpisode = episode.value
        return episodes.firstOrNull {
            preservedEpisode != null && it.catalogEpisodeNumber == preservedEpisode.catalogEpisodeNumber
        } ?: episodes.firstOrNull()
    }

    public override fun firstSeason(seasons: List<CatalogSeason>): CatalogSeason? {
        // Prefers the first season numbered above zero, so a leading season 0 is used only when no
        // other season exists.
        return seasons.firstOrNull { it.seasonNumber > 0 }
            ?: seasons.firstOrNull()
    }

    override fun seasonKey(season: CatalogSeason) = season.seasonNumber

    public override suspend fun fetchEpisodes(
        media: CatalogWork,
        season: CatalogSeason
    ): List<CatalogEpisode> {
        val episodes = repository.api.fetchEpisodes(media.id2 ?: return emptyList(), season.seasonNumber)
        return episodes.sortedWith(ValueComparator2())
    }

    suspend fun loadPlaybackOptions(): List<CatalogPlaybackOption> {
        val currentMedia = media.value ?: return emptyList()
        val selectedEpisode =
            currentMedia.takeIf { it.isActive }?.let { episode.value }
        if (currentMedia.isActive && selectedEpisode == null) {
            return emptyList()
        }
        // supervisorScope keeps one failing child coroutine started inside from cancelling its
        // siblings.
        return supervisorScope {
            metadataRepository.loadPlaybackOptions(
                currentMedia,
                selectedEpisode
            )
        }
    }
}
