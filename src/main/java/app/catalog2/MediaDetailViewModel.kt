/*
 * Loads one media item for a detail screen, then for series its seasons, the episodes of one
 * season and similar items, and publishes each result through LiveData fields the UI observes.
 * Subclasses supply data through fetchMedia and the open fetch and choice hooks, while this class
 * decides the order, the selection and how errors are shown. reloadEpisodes runs loadMedia, which
 * calls refreshSeasons, which calls applySeason; selectSeason calls applySeason directly. Watched
 * changes are kept as overrides in state, keyed by episode id or "movie", until a reload drops
 * them. Season and episode jobs are cancelled and replaced, so a newer request supersedes an older
 * one.
 */
package app.catalog2

import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import app.analytics.StringResources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.media.CountedRecord
import app.media.PlaybackRecord
import app.ui.compose.EmbySeasonRepository
import app.ui.compose.MediaEpisodeLoader
import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.isWatched

abstract class MediaDetailViewModel<M : MediaItem, S : CountedRecord, E : Episode> : ViewModel() {

    /**
     * The default returns null; downloadEpisodes calls this once per downloadable episode and does
     * not use the result.
     */
    open suspend fun resolveStream(
        media: M,
        season: S?,
        episode: E?
    ): Any? {
        return null
    }

    companion object {
        /**
         * Every user-visible text in this class goes through here, with the args spread on to
         * StringResources.
         */
        @JvmStatic
        fun formatString(resId: Int, vararg args: Any?): String = StringResources.getLocalizedString(resId, *args)
    }

    val media = MutableLiveData<M>()
    val seasons = MutableLiveData<List<S>>()
    val episodes = MutableLiveData<List<E>>()
    /**
     * Set by applySeason before the episodes arrive, so while a load runs it can name a different
     * season than selectedSeasonKey.
     */
    val season = MutableLiveData<S?>()
    val episode = MutableLiveData<E?>()
    val similar = MutableLiveData<List<Any>>()
    /**
     * Driven by loadingCount, so it stays true until every overlapping applySeason call has
     * finished.
     */
    val loading = MutableLiveData<Boolean>()

    // Holds Loading, Loaded or a LoadError
    val error = MutableLiveData<Any>()
    /**
     * Carries messages for failures that keep the current content on screen; toastMessage below is
     * this same LiveData.
     */
    val errorMessage = MutableLiveData<String>()
    val toastMessage get() = errorMessage
    /**
     * Always replaced with a copy, never mutated, so observers are notified of each change.
     */
    val state = MutableLiveData(ActionState())

    /**
     * Key of the season whose episodes are in episodes; set only once a fetch succeeds, and null
     * when there are no seasons.
     */
    var selectedSeasonKey: Any? = null
    private var loadingCount = 0
    /**
     * seasonJob runs a whole loadMedia, while episodeJob runs a single season switch from
     * selectSeason.
     */
    private var seasonJob: Job? = null
    private var episodeJob: Job? = null

    /**
     * The only required hook; its exception becomes a LoadError on first load, or a message on
     * refresh.
     */
    abstract suspend fun fetchMedia(): M

    open suspend fun fetchSeasons(media: M): List<S> {
        return emptyList()
    }

    open suspend fun fetchEpisodes(media: M, season: S): List<E> {
        return emptyList()
    }

    open suspend fun fetchSimilarItems(media: M): List<Any> {
        return emptyList()
    }

    open fun onMediaLoaded(media: M) {}

    /**
     * Consulted only when refreshSeasons auto-navigates; a non-null result wins over keeping the
     * season already shown.
     */
    open fun chooseSeason(seasons: List<S>): S? = null

    /**
     * With isPlayed values true, false, false this returns the second episode; if all are played
     * it returns the first, and an empty list gives null.
     */
    open fun defaultEpisode(season: S, episodes: List<E>): E? {
        return episodes.firstOrNull { !it.isPlayed } ?: episodes.firstOrNull()
    }

    /**
     * Used only on default loads, where a non-null result beats every other rule in applySeason.
     */
    open fun chooseEpisode(season: S, episodes: List<E>): E? = null

    open suspend fun buildMediaState(media: M): Any? = null

    /**
     * Called once per toggled episode, with null standing for the media itself; an exception stops
     * the remaining episodes.
     */
    open suspend fun onEpisodeSelected(media: M, episode: E?, watched: Boolean) {}

    /**
     * On first load (refresh false) this records analytics and moves error through Loading to
     * Loaded or a LoadError; on refresh the shown content stays and failures only set
     * errorMessage.
     */
    private suspend fun loadMedia(refresh: Boolean, autoSelect: Boolean) {
        val analyticsEvent = if (!refresh) {
            EventRecorder(
                AnalyticsEvent.CONTENT_LOAD_STARTED,
                AnalyticsEvent.CONTENT_LOAD_RESULT,
                mapOf("screen_id" to "media_detail")
            )
        } else null

        // Overrides present now are taken as reflected in the data about to be fetched; any set or
        // changed while the fetch runs differ from this snapshot and survive.
        val priorStateSnapshot = state.value?.watchedOverrides ?: emptyMap()

        if (!refresh) {
            error.value = Loading
        }

        var skipOverrideUpdate = false
        try {
            val loadedMedia = fetchMedia()
            media.value = loadedMedia

            // Outside series mode seasons load before Loaded is set, so a season failure reaches
            // the outer catch and fails the whole load.
            if (loadedMedia.isTvSeries && !isSeriesMode()) {
                refreshSeasons(loadedMedia, autoSelect)
            }

            analyticsEvent?.recordResultCount(1)
            error.value = Loaded

            // Series load their seasons after the detail is shown; a failure there only shows a message
            if (loadedMedia.isTvSeries && isSeriesMode()) {
                try {
                    refreshSeasons(loadedMedia, autoSelect)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    HMLog.e("MediaDetailVM", "Failed to load seasons", e)
                    errorMessage.value = formatString(R.string.season_load_failed, e.message)
                    // Keeps every override, since no fresh episode data confirmed them.
                    skipOverrideUpdate = true
                }
            }

            if (!skipOverrideUpdate) {
                updateWatchedOverrides(priorStateSnapshot)
            }

            onMediaLoaded(loadedMedia)
            // fetchSimilarMedia handles its own failures, so they never turn a loaded screen into
            // an error.
            fetchSimilarMedia(loadedMedia)

        } catch (e: CancellationException) {
            // The failure is recorded before rethrowing, so the coroutine still ends as cancelled.
            analyticsEvent?.recordFailure(e, "detail")
            throw e
        } catch (e: Exception) {
            analyticsEvent?.recordFailure(e, "detail")
            HMLog.e("MediaDetailVM", "Failed to load media detail", e)
            if (refresh) {
                errorMessage.value = formatString(R.string.login_error_message, e.message ?: "")
            } else {
                error.value = toErrorState(e)
            }
        }
    }

    // Drops overrides that were already present with the same value before the reload
    private fun updateWatchedOverrides(priorStateSnapshot: Map<String, Boolean>) {
        val currentState = state.value ?: ActionState()

        val updatedOverrides = LinkedHashMap<String, Boolean>()
        for ((episodeId, isWatched) in currentState.watchedOverrides) {
            // With snapshot {a=true} and current {a=true, b=false}, the result is {b=false};
            // current {a=false} keeps a because its value changed.
            val hadPreviously = priorStateSnapshot[episodeId] == isWatched
            if (!hadPreviously) {
                updatedOverrides[episodeId] = isWatched
            }
        }
        val newState = currentState.copy(watchedOverrides = updatedOverrides)
        // Skips the assignment when nothing was dropped, so observers get no redundant update.
        if (newState != currentState) state.value = newState
    }

    /**
     * A running load is left alone unless forced; a forced call cancels it and reloads as a
     * refresh without auto-selection, a normal call loads as a first load with auto-selection.
     */
    fun reloadEpisodes(forceRefresh: Boolean) {
        val job = seasonJob
        if (job?.isActive == true && !forceRefresh) return

        seasonJob?.cancel()
        seasonJob = viewModelScope.launch {
            loadMedia(forceRefresh, !forceRefresh)
        }
    }

    fun selectSeason(index: Int) {
        val currentSeasons = seasons.value ?: return
        val selectedSeason = currentSeasons.getOrNull(index) ?: return
        val currentMedia = media.value ?: return

        val key = seasonKey(selectedSeason)
        val currentSeasonKey = season.value?.let { seasonKey(it) }
        // Returns when this season is already shown and loaded, or its load is still running; a
        // shown season whose last load failed has no job and a different selectedSeasonKey, so it
        // is retried.
        if (currentSeasonKey == key && (selectedSeasonKey == key || episodeJob?.isActive == true)) {
            return
        }
        episodeJob?.cancel()
        episodeJob = viewModelScope.launch {
            try {
                applySeason(currentMedia, selectedSeason, false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.e("MediaDetailVM", "Failed to load episodes", e)
                // Go back to the season whose episodes are still shown
                if (season.value?.let { seasonKey(it) } == key) {
                    currentSeasons.firstOrNull { seasonKey(it) == selectedSeasonKey }?.let { season.value = it }
                }
                errorMessage.value = e.message ?: formatString(R.string.error_unknown)
            }
        }
    }

    fun selectEpisode(episodeId: String) {
        val currentEpisodes = episodes.value ?: return
        // An id not in the loaded episodes leaves the selection unchanged.
        val selectedEpisode = currentEpisodes.firstOrNull { it.id == episodeId }
        if (selectedEpisode != null) {
            episode.value = selectedEpisode
        }
    }

    /**
     * Runs only in series mode and only while no other watched update is running.
     */
    fun refreshEpisodes(targetEpisodeIds: List<String>?, watched: Boolean) {
        val currentMedia = media.value ?: return
        if (!isSeriesMode()) return
        val currentState = state.value
        if (currentState != null && currentState.watchUpdating) return

        // A null entry stands for the media itself
        val episodesToToggle: List<E?> = if (targetEpisodeIds == null) {
            listOf(null)
        } else {
            (episodes.value ?: emptyList()).filter { it.id in targetEpisodeIds }
        }

        // An id list matching no loaded episode returns here without setting watchUpdating.
        if (episodesToToggle.isEmpty()) return

        val updatedStateBuilder = state.value ?: ActionState()
        val newState = updatedStateBuilder.copy(watchUpdating = true)
        if (newState != updatedStateBuilder) state.value = newState

        viewModelScope.launch {
            try {
                for (targetEpisode in episodesToToggle) {
                    onEpisodeSelected(currentMedia, targetEpisode, watched)

                    val episodeId = targetEpisode?.id ?: "movie"
                    // Written right after each successful call, so if a later episode fails, the
                    // overrides of those already done remain.
                    val updatedOverrides = (state.value?.watchedOverrides ?: emptyMap()).toMutableMap().apply {
                        put(episodeId, watched)
                    }
                    state.value = (state.value ?: ActionState()).copy(watchedOverrides = updatedOverrides)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.e("MediaDetailVM", "Failed to update watched state", e)
                errorMessage.value = e.message ?: formatString(R.string.error_unknown)
            } finally {
                // Runs on success, failure and cancellation, so watchUpdating is always cleared
                // and the next request is accepted.
                var currentStateAfterUpdate = state.value ?: ActionState()
                currentStateAfterUpdate = currentStateAfterUpdate.copy(watchUpdating = false)
                state.value = currentStateAfterUpdate
            }
        }
    }

    fun downloadEpisodes(episodeIds: List<String>) {
        val currentMedia = media.value ?: return
        val currentSeason = season.value
        // Keeps only requested ids that are in the current episodes and have canDownload; they are
        // resolved one after another in list order.
        val targetEpisodes = (episodes.value ?: emptyList()).filter { episode -> episode.id in episodeIds && episode.canDownload }

        val download: suspend () -> Unit = {
            for (targetEpisode in targetEpisodes) {
                resolveStream(currentMedia, currentSeason, targetEpisode)
            }
        }
        viewModelScope.launch {
            download()
        }
    }

    fun toggleFavorite() {
        val currentMedia = media.value ?: return
        // Proceeds only when the media is a PlaybackRecord whose isLocked is true; any other media
        // returns with no state change.
        if ((currentMedia as? PlaybackRecord)?.isLocked != true) return
        val currentState = state.value
        if (currentState != null && currentState.favoriteUpdating) return

        val stateBuilder = state.value ?: ActionState()
        val updated = stateBuilder.copy(favoriteUpdating = true)
        if (updated != stateBuilder) state.value = updated

        viewModelScope.launch {
            try {
                buildMediaState(currentMedia)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.e("MediaDetailVM", "Failed to update favorite", e)
                errorMessage.value = e.message ?: formatString(R.string.error_unknown)
            } finally {
                val finalState = (state.value ?: ActionState()).copy(favoriteUpdating = false)
                state.value = finalState
            }
        }
    }

    /**
     * The mode follows the subclass's type; this and isSeriesMode gate behaviour without any flag
     * being stored.
     */
    open fun isTvMode(): Boolean = this is MediaEpisodeLoader

    open fun isSeriesMode(): Boolean {
        return this is EmbySeasonRepository
    }

    fun isChecked(episode: E?): Boolean {
        val key = episode?.id ?: "movie"
        // An override beats the data: an episode with isPlayed false but override true returns
        // true; without an override the media falls back to isWatched, or false when nothing is
        // loaded.
        return state.value?.watchedOverrides?.get(key) ?: if (episode != null) {
            episode.isPlayed
        } else {
            media.value?.let { isWatched(it, null) } ?: false
        }
    }

    fun isFlagged(episode: E?): Boolean {
        val currentState = state.value ?: return false
        val key = episode?.id ?: "movie"
        // True whenever an override exists for the key, whatever its value.
        return currentState.watchedOverrides.containsKey(key)
    }

    private suspend fun refreshSeasons(media: M, autoNavigate: Boolean) {
        val seasonList = fetchSeasons(media)
        val currentSeasonKey = season.value?.let { seasonKey(it) }

        val selectedSeasonForNavigating = if (autoNavigate) chooseSeason(seasonList) else null

        // Priority is the auto-navigation choice, then the season with the same key as the one
        // shown now, then firstSeason.
        val targetSeason = selectedSeasonForNavigating ?: seasonList.firstOrNull { seasonKey(it) == currentSeasonKey } ?: firstSeason(seasonList)
        seasons.value = seasonList

        // An empty season list clears the selection and the episodes together.
        if (targetSeason == null) {
            season.value = null
            episodes.value = emptyList()
            episode.value = null
            selectedSeasonKey = null
            return
        }

        val shouldBumpEpisodeProgress = applySeason(media, targetSeason, autoNavigate)

        // All episodes of the season are watched: move on to the next season
        if (shouldBumpEpisodeProgress && selectedSeasonForNavigating == null) {
            // Takes the first season in list order with a larger count, not the smallest larger
            // one: from count 1 with counts 1, 3, 2 it picks 3.
            val nextSeason = seasonList.firstOrNull { season ->
                season.count > targetSeason.count &&
                        seasonKey(season) != seasonKey(targetSeason)
            }

            if (nextSeason != null) {
                // Loaded as a non-default load, so it keeps the same episode id if present,
                // otherwise defaultEpisode.
                applySeason(media, nextSeason, false)
            }
        }
    }

    /**
     * Sets the season at once so the UI switches before the fetch; returns true only on a default
     * load where the previously shown episode became played and now every episode is played.
     */
    suspend fun applySeason(media: M, season: S, isDefaultLoad: Boolean): Boolean {
        val previousEpisode = episode.value
        val previousEpisodeId = previousEpisode?.id
        val previousWatched = previousEpisode?.isPlayed ?: false

        this.season.value = season
        loadingCount++
        loading.value = true

        try {
            val loadedEpisodes = fetchEpisodes(media, season)
            val currentSeason = this.season.value
            // Another season was selected while loading
            if (currentSeason?.let { seasonKey(it) } != seasonKey(season)) return false

            val retainedEpisode = loadedEpisodes.firstOrNull { it.id == previousEpisodeId }
            val retainedWatched = retainedEpisode != null && retainedEpisode.isPlayed
            // True when the episode shown before the reload was unplayed then and is played in the
            // fetched data.
            val shouldAdvance = isDefaultLoad && retainedWatched && !previousWatched

            val bestEpisode = if (isDefaultLoad) {
                chooseEpisode(season, loadedEpisodes)
            } else null

            val newDisplayedEpisode = when {
                isDefaultLoad && bestEpisode != null -> bestEpisode
                isDefaultLoad && shouldAdvance -> defaultEpisode(season, loadedEpisodes)
                retainedEpisode != null -> retainedEpisode
                else -> defaultEpisode(season, loadedEpisodes)
            }

            // Set only after a successful fetch, so it always names the season whose episodes are
            // displayed.
            selectedSeasonKey = seasonKey(season)
            episodes.value = loadedEpisodes
            episode.value = newDisplayedEpisode

            return shouldAdvance && loadedEpisodes.isNotEmpty() && loadedEpisodes.all { it.isPlayed }
        } finally {
            // Balances the increment on success, early return, failure or cancellation.
            loadingCount--
            loading.value = loadingCount > 0
        }
    }

    private suspend fun fetchSimilarMedia(media: M) {
        try {
            val similarItems = fetchSimilarItems(media)
            similar.value = similarItems
        } catch (cancelException: CancellationException) {
            throw cancelException
        } catch (e: Exception) {
            // Logged only as a warning; similar keeps its previous value.
            HMLog.w("MediaDetailVM", "Failed to load similar media", e)
        }
    }

    open fun firstSeason(seasons: List<S>): S? {
        return seasons.firstOrNull()
    }

    /**
     * Seasons with equal count are treated as the same season by every key comparison here.
     */
    open fun seasonKey(season: S): Any = season.count

    /**
     * Used only when a first load fails; refresh failures go to errorMessage.
     */
    open fun toErrorState(e: Exception): LoadError {
        val _title = formatString(R.string.error_title)
        val _msg = e.message ?: formatString(R.string.error_unknown)
        return LoadError(_title, _msg)
    }
}
