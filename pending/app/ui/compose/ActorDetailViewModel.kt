/*
 * Drives a detail screen by loading one media item, then its seasons, the episodes of a selected
 * season and similar items, publishing each as LiveData. startLoading launches loadDetail, which
 * calls the subclass hooks in order: fetchMedia, then seasons and episodes through
 * loadSeasonsAndEpisodes and updateSelection, then onMediaLoaded and fetchSimilar. selectSeason
 * reuses updateSelection, so season changes from the UI and from the initial load share the
 * selected-season, selected-episode and pending-count state. Subclasses supply data through the
 * fetch hooks and may change season keys, defaults and error mapping.
 */
package app.ui.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.analytics.EventRecorder
import app.media.CountedRecord
import app.media.LocationRecord
import app.media.PlaybackRecord
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Base ViewModel for media detail screens.
 * Handles common logic for loading media details, seasons, episodes and similar media.
 * @param M Media type
 * @param S Season type
 * @param E Episode type
 */
abstract class ActorDetailViewModel<M : PlaybackRecord, S : CountedRecord, E : LocationRecord> : ViewModel() {

    /**
     * Protected so subclasses can publish a changed media item themselves.
     */
    protected val _media = MutableLiveData<M?>()
    val media: LiveData<M?> = _media

    private val _seasons = MutableLiveData<List<S>>()
    val seasons: LiveData<List<S>> = _seasons

    private val _episodes = MutableLiveData<List<E>>()
    val episodes: LiveData<List<E>> = _episodes

    private val _selectedSeason = MutableLiveData<S?>()
    val selectedSeason: LiveData<S?> = _selectedSeason

    private val _selectedEpisode = MutableLiveData<E?>()
    val selectedEpisode: LiveData<E?> = _selectedEpisode

    private val _similar = MutableLiveData<List<M>>()
    val similar: LiveData<List<M>> = _similar

    private val _loading = MutableLiveData<Boolean>()

    private val _loadingState = MutableLiveData<ViewState>()
    val loadingState: LiveData<ViewState> = _loadingState

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _watchedOverrides = MutableLiveData(ActionState())

    /**
     * Held so a running load is not started twice and a newer season selection can cancel an older
     * one.
     */
    private var loadJob: Job? = null
    private var selectJob: Job? = null

    /** Starts loading the media detail unless a load is already running. */
    fun startLoading() {
        // A second call while the first load runs is ignored rather than restarting it.
        if (loadJob?.isActive == true) return
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            loadDetail(false)
        }
    }

    /** Fetch media details. Must be implemented by subclasses. */
    protected abstract suspend fun fetchMedia(): M

    /** Fetch seasons. Returns an empty list unless overridden. */
    protected open suspend fun fetchSeasons(media: M): List<S> = emptyList()

    /** Fetch episodes for a season. Returns an empty list unless overridden. */
    protected open suspend fun fetchEpisodes(media: M, season: S): List<E> = emptyList()

    /** Fetch similar media. Override to provide similarity data. */
    protected open suspend fun fetchSimilar(media: M): List<M> = emptyList()

    /** Hook called after the media has loaded. */
    protected open fun onMediaLoaded(media: M) {}

    /**
     * Seasons are compared by this key throughout, so two seasons with the same count are treated
     * as the same season unless a subclass overrides it.
     */
    protected open fun getSeasonKey(season: S): Any? = season.getCount()

    protected open fun defaultSeason(seasons: List<S>): S? {
        return seasons.firstOrNull()
    }

    protected open fun defaultEpisode(season: S, episodes: List<E>): E? {
        return findNextEpisode(episodes)
    }

    fun selectSeason(season: S) {
        val currentMedia = _media.value ?: return
        val seasonKey = getSeasonKey(season)
        // Skips the call when the same season is already selected and either its episodes were
        // already applied or a selection job is still running; a different season, or the same one
        // after a failed fetch, goes ahead.
        if (_selectedSeason.value?.let { getSeasonKey(it) } == seasonKey &&
            (lastSeasonKey == seasonKey || selectJob?.isActive == true)
        ) {
            return
        }
        // Cancelling the older job leaves only the newest selection's fetch running.
        selectJob?.cancel()
        selectJob = viewModelScope.launch {
            if (!updateSelection(currentMedia, season)) return@launch
            val nextSeason = _seasons.value
                ?.filter { it.getCount() > season.getCount() && getSeasonKey(it) != getSeasonKey(season) }
                ?.firstOrNull()
            if (nextSeason != null) {
                updateSelection(currentMedia, nextSeason)
            }
        }
    }

    /**
     * Key of the season whose episodes were last written to episodes and selectedEpisode;
     * selectSeason reads it to tell an applied selection from one that never finished.
     */
    private var lastSeasonKey: Any? = null
    /**
     * Counts updateSelection calls still in flight, so overlapping fetches keep the loading flag
     * set until the last one ends.
     */
    private var pendingCount = 0

    private suspend fun updateSelection(media: M, season: S): Boolean {
        val previousEpisode = _selectedEpisode.value
        val previousAddress = previousEpisode?.getEpisodeId()
        val previousFavorite = previousEpisode?.isFavorite()

        // The season is published before the fetch so that a later call overwriting it makes this
        // call's result stale.
        _selectedSeason.value = season
        pendingCount++
        _loading.value = true
        try {
            val episodes = fetchEpisodes(media, season)
            // Another selection changed the season while this fetch ran, so these episodes are
            // dropped instead of overwriting the newer choice.
            if (_selectedSeason.value?.let(::getSeasonKey) != getSeasonKey(season)) {
                return false
            }

            // Keeps the previously selected episode when the new list has one with the same id,
            // otherwise falls back to the default.
            val episode = episodes.firstOrNull { it.getEpisodeId() == previousAddress }
                ?: defaultEpisode(season, episodes)

            // Recorded only after a fetch that was not superseded.
            lastSeasonKey = getSeasonKey(season)

            _episodes.value = episodes
            _selectedEpisode.value = episode

            return false
        } finally {
            // Runs on success, stale results, failure and cancellation alike; with two overlapping
            // calls the count goes 2, 1, 0 and the flag turns false only at 0.
            pendingCount--
            _loading.value = pendingCount > 0
        }
    }

    private suspend fun loadDetail(isRefresh: Boolean) {
        // Analytics are recorded only when isRefresh is false.
        var metric: EventRecorder? = null
        if (!isRefresh) {
            metric = EventRecorder(
                start = AnalyticsEvent.CONTENT_LOAD_STARTED,
                result = AnalyticsEvent.CONTENT_LOAD_RESULT,
                properties = mapOf("screen_id" to "media_detail")
            )
        }
        // Snapshot taken before any fetch, compared below to find overrides that changed while the
        // load ran.
        val initialOverrides = _watchedOverrides.value?.watchedOverrides ?: emptyMap()

        // A refresh keeps the current screen content instead of showing a loading state.
        if (!isRefresh) _loadingState.value = ViewState.Loading
        try {
            val media = fetchMedia()
            _media.value = media

            var shouldUpdateMedia = true

            // Seasons load before the content state is shown, except for EmbySeasonRepository, which loads them afterwards
            if (media.isActive && this !is EmbySeasonRepository<*, *, *>) {
                loadSeasonsAndEpisodes(media)
            }

            metric?.recordResultCount(1)

            _loadingState.value = ViewState.Content

            // Here the content is already visible, so a season failure is reported through error
            // and the screen stays in Content.
            if (media.isActive && this is EmbySeasonRepository<*, *, *>) {
                try {
                    loadSeasonsAndEpisodes(media)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    HMLog.e("MediaDetailVM", "Failed to load seasons", e)
                    _error.value = getString(R.string.error_load_seasons_episodes, e.message)
                    shouldUpdateMedia = false
                }
            }

            if (shouldUpdateMedia) {
                val currentWatchedOverrides = _watchedOverrides.value ?: ActionState()

                // Keeps only entries whose value differs from the snapshot; for example a snapshot
                // of {a: true} and current {a: true, b: false} leave {b: false}.
                val filteredWatched = currentWatchedOverrides.watchedOverrides.filterKeys { key ->
                    initialOverrides[key] != currentWatchedOverrides.watchedOverrides[key]
                }
                val newState = ActionState(watchedOverrides = filteredWatched)
                // Avoids a LiveData update, and the observer callbacks it triggers, when nothing
                // was dropped.
                if (newState != currentWatchedOverrides) {
                    _watchedOverrides.value = newState
                }
            }

            // Runs even when seasons failed in the later-loading path; only the override update is
            // skipped.
            onMediaLoaded(media)
            loadSimilar(media)
        } catch (e: CancellationException) {
            metric?.recordFailure(e, "detail")
            throw e
        } catch (e: Exception) {
            metric?.recordFailure(e, "detail")
            HMLog.e("MediaDetailVM", "Failed to load media detail", e)
            // A failed refresh leaves the existing content and only posts a message; a failed
            // first load replaces the screen with an error state.
            if (isRefresh) {
                _error.value = getString(R.string.label_error_load_details, e.message ?: "")
            } else {
                _loadingState.value = toErrorState(e)
            }
        }
    }

    private suspend fun loadSeasonsAndEpisodes(media: M) {
        val loadedSeasons = fetchSeasons(media)
        // A season selected before a reload is kept when the reloaded list still has one with the
        // same key; otherwise defaultSeason picks one.
        val keepSeasonCount = _selectedSeason.value?.let(::getSeasonKey)
        val keepSeason = loadedSeasons.firstOrNull { getSeasonKey(it) == keepSeasonCount }
        val targetSeason = keepSeason ?: defaultSeason(loadedSeasons)

        _seasons.value = loadedSeasons
        // An empty season list or a null default clears every selection and the episode list.
        if (targetSeason == null) {
            _selectedSeason.value = null
            _episodes.value = emptyList()
            _selectedEpisode.value = null
            lastSeasonKey = null
        } else if (updateSelection(media, targetSeason)) {
            val nextSeason = loadedSeasons
                .filter { it.getCount() > targetSeason.getCount() && getSeasonKey(it) != getSeasonKey(targetSeason) }
                .firstOrNull() ?: return

            updateSelection(media, nextSeason)
        }
    }

    private suspend fun loadSimilar(media: M) {
        try {
            // On failure the previous similar list stays as it was and the failure is only logged,
            // so it never changes the loading state.
            _similar.value = fetchSimilar(media)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.w("MediaDetailVM", "Failed to load similar media", e)
        }
    }

    protected open fun toErrorState(error: Exception): ViewState {
        val title = getString(R.string.title_connection_fail)
        // Falls back to a generic label when the exception has no message.
        val message = error.message ?: getString(R.string.label_vm_error)
        return ViewState.Error(title, message)
    }

    protected companion object {
        /**
         * Resolves a localized string resource, passing the format arguments through.
         */
        fun getString(resId: Int, vararg args: Any?) = FeedbackUtils.getLocalizedString(resId, *args)
    }
}
