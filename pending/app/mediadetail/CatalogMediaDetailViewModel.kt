/*
 * Backs the catalog detail screen: the base MediaDetailViewModel gets details, per-season episodes
 * and media URLs from the repository's api for the given target. It also exposes UI, busy and
 * ready state flows. Loading starts in init with reloadEpisodes(false). Whenever media has loaded,
 * a preload coroutine starts and any earlier one is cancelled. pushToPlayer turns the player's
 * queued files into actor credits for PlaybackDispatcher.
 */
package app.mediadetail

import app.catalog2.LoadError
import app.catalog2.MediaDetailViewModel

import androidx.lifecycle.viewModelScope
import app.catalog.CatalogTarget
import catalog.CatalogEpisode
import catalog.CatalogRepository
import app.catalog.Filter
import app.catalog.SeasonItem
import app.emby.EmbyMediaWrapper
import app.plex.PlexResource
import app.net.MediaHelpers
import com.melrelio.app.R
import com.melrelio.app.ui.actor.ActorCredit
import com.melrelio.app.ui.actor.PlaybackDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CatalogMediaDetailViewModel(
    private val target: CatalogTarget,
    private val repository: CatalogRepository,
    val playbackService: CatalogPlayer,
) : MediaDetailViewModel<Filter, SeasonItem, CatalogEpisode>() {
    /**
     * Observers first collect a loading state with an empty item list, before any fetch finishes.
     */
    private val mutableUiState =
        MutableStateFlow(
            SizedItemState(
                null,
                items = emptyList(),
                isLoading = true,
            ),
        )
    private val mutableBusy = MutableStateFlow(false)
    private val mutableReady = MutableStateFlow(false)
    private var mediaJob: Job? = null
    private var currentId: String? = null
    private var pendingJob: Job? = null
    @Volatile
    private var currentKey: String? = null

    val uiState: StateFlow<SizedItemState> = mutableUiState.asStateFlow()
    val busy: StateFlow<Boolean> = mutableBusy.asStateFlow()
    val ready: StateFlow<Boolean> = mutableReady.asStateFlow()

    /**
     * Loading begins as soon as the model is constructed, with no separate call from the screen.
     */
    init {
        reloadEpisodes(false)
    }

    override suspend fun fetchDetails(): List<CatalogEpisode> {
        val provider = target.provider().id
        val itemId = target.itemId()
        return repository.api.fetchDetails(provider, itemId)
    }

    /**
     * When the exception carries no message, the generic unknown-error text is used.
     */
    override fun toErrorState(error: Exception) =
        LoadError(
            title = formatString(R.string.alert_failed),
            message = error.message ?: formatString(R.string.error_unknown),
        )

    override suspend fun fetchEpisodes(
        selectedItem: Filter,
        season: SeasonItem,
    ): List<CatalogEpisode> {
        val api = repository.api
        val id = selectedItem.id()
        val seasonNumber = season.seasonNumber()
        // Episodes are always sorted with EpisodeComparator, whatever order the api returns.
        return api.fetchEpisodes(id, seasonNumber).sortedWith(EpisodeComparator())
    }

    override suspend fun fetchMediaUrl(media: Filter): String {
        val api = repository.api
        val id = media.id()
        return api.fetchMediaUrl(id)
    }

    override fun onMediaLoaded(media: Filter) {
        // Cancelling first means at most one preload runs, so after a quick switch of media an
        // older preload cannot keep running alongside the new one.
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch { CatalogPreloadCoroutine(this@CatalogMediaDetailViewModel, media).invoke() }
    }

    /**
     * Hands the queued playback files of the selected work, each tagged with
     * the key of the source it comes from, to the actor playback dispatcher.
     */
    fun pushToPlayer() {
        // No dispatch happens when no media is selected, no actor query can be built, or the
        // player has no queued files.
        val selected = selectedMedia.value as Filter? ?: return
        val activitySource = MediaHelpers.buildActorQuery(selected) ?: return
        if (playbackService.files.isEmpty()) return
        val streams = playbackService.library.folders.value
        // Each file's source key depends on its wrapper type. A key from a configured library
        // folder is preferred, else a runtime key built from the server type and ids. Files of any
        // other wrapper type are dropped, so the list can be shorter than files.
        val sourceIds =
            playbackService.files.mapNotNull { file ->
                val wrapper = file.media
                val sourceKey =
                    when (wrapper) {
                        is EmbyMediaWrapper -> {
                            val source = wrapper.source
                            MediaHelpers.embySourceKey(streams, source.server, source.user, source.serverType)
                                ?: "emby-runtime|${source.serverType.name}|${source.serverId}:${source.itemId}"
                        }
                        is PlexResource -> {
                            // The key comes from the second element of the pair findPlexFolder
                            // returns. When no folder matches, the resource id forms a runtime key
                            // instead.
                            MediaHelpers.findPlexFolder(streams, wrapper.resource)?.second?.let(MediaHelpers::sourceKey)
                                ?: "plex-runtime|${wrapper.resource.id()}"
                        }
                        is LocalMediaWrapper -> "melrelio-local"
                        else -> null
                    } ?: return@mapNotNull null
                ActorCredit(
                    playbackIndex = file.playbackIndex,
                    sourceId = sourceKey,
                    sizeBytes = file.sizeBytes,
                    displayName = file.displayName,
                    localPath = file.localPath,
                    durationMs = file.durationMs,
                    media = file.media,
                    debugTrackDeclarations = file.debugTrackDeclarations,
                )
            }
        // Nothing is dispatched when every file was dropped.
        if (sourceIds.isNotEmpty()) {
            PlaybackDispatcher.dispatch(source = activitySource, credits = sourceIds, origin = true)
        }
    }

    /**
     * The first season numbered above zero is preferred, so a leading season 0 is passed over. For
     * example, seasons 0, 1, 2 pick 1, and a list holding only season 0 picks 0. An empty list
     * gives null.
     */
    override fun firstSeason(seasons: List<SeasonItem>): SeasonItem? = seasons.find { it.seasonNumber() > 0 } ?: seasons.firstOrNull()

    override fun defaultEpisode(
        season: SeasonItem,
        episodes: List<CatalogEpisode>,
    ): CatalogEpisode? {
        // The selected episode number is kept across a season change. With episode 3 selected and
        // the new season having an episode 3, that one is chosen; otherwise the first episode is,
        // or null for an empty list.
        val currentId = selectedEpisode.value?.episodeNumber()
        return episodes.find { it.episodeNumber() == currentId } ?: episodes.firstOrNull()
    }

    /**
     * Seasons are keyed by number, so two SeasonItem objects with the same number count as the
     * same season.
     */
    override fun seasonKey(season: SeasonItem): Any = season.seasonNumber()
}
