/*
 * Builds the home feed for the selected media folder from either a Plex server or a server of type
 * "jellyfin", "feiniu" or "emby", and publishes it through LiveData as Loading, Data or Error.
 * setCurrentFolder picks the client and starts a load, refresh runs that load again, and
 * reportPlaybackPosition refetches only the continue-watching row. All of these fill one shared
 * mutable items list (continue-watching row, a spacer of view headers, then per-section latest
 * items), and each publish wraps groupEmptySections(items). Each load increments a generation
 * counter (generation for Emby, plexGeneration for Plex), and a coroutine checks its captured
 * value again after each suspension so that results from a superseded load are dropped.
 */
package app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.StringResources
import app.emby.EmbyMediaWrapper
import app.media.model.HeaderEntry
import app.emby.LoadItemCoroutine
import app.emby.EmbyClient
import app.mediasource.ui.FolderUtils
import app.plex.PlexResource
import app.plex.PlexMediaWrapper
import app.plex.PlexApiClient
import app.plex.PlexSection
import timing.LibrarySource
import app.media.model.ContinueWatchingContent
import app.media.model.CounterState
import app.media.model.FeedItem
import app.media.model.FeedSpacer
import app.media.model.LatestItems
import app.media.model.ShapeDetails
import app.startup.AppHelper
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One folder is shown at a time; the coroutines run in viewModelScope, so they are cancelled when
 * the ViewModel is cleared.
 */
class MediaServerContentViewModel : ViewModel() {
    companion object {
        private const val TAG = "MediaServerContentViewModel"
    }

    /**
     * Compared with FolderUtils.isSameFolder in setCurrentFolder to decide whether to reset, and
     * read for plexResource by loadPlexContent and reportPlaybackPosition.
     */
    private var currentFolder: MediaFolder? = null
    /**
     * Set only when a "plex" folder with a plexResource is selected; when it is non-null together
     * with a plexResource, reportPlaybackPosition takes the Plex path.
     */
    private var client: PlexApiClient? = null
    /**
     * Left null when construction throws, which loadEmbyContent turns into a not-connected error.
     */
    private var embyClient: EmbyClient? = null
    /**
     * Load token for Emby loads, incremented by setCurrentFolder and by every loadEmbyContent call
     * and checked through isCurrentGeneration.
     */
    private var generation = 0
    private var plexLoadJob: Job? = null
    private var embyLoadJob: Job? = null
    /**
     * Same role as generation for Plex loads, compared directly in loadPlexContent and
     * reportPlaybackPosition.
     */
    var plexGeneration = 0
    /**
     * Cancelled on folder change and at the start of each full load, so a continue-watching
     * refresh never overlaps a rebuild.
     */
    private var positionJob: Job? = null

    // Bumped every time a different folder is selected
    private var folderVersion = 0L

    private val _mediaData = MutableLiveData<FeedState>()
    val mediaData: LiveData<FeedState> = _mediaData

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _folderName = MutableLiveData<String?>()
    val folderName: LiveData<String?> = _folderName

    /**
     * Working list mutated by every load; observers only ever receive grouped snapshots of it,
     * never the list itself.
     */
    val items = mutableListOf<FeedItem>()

    /**
     * Its sequence acts as a token for playback refreshes: any bump after a refresh starts makes
     * that refresh discard its result.
     */
    val versionTracker = LatestRequestGate()

    /**
     * Its requests are cleared on every folder switch and every full load.
     */
    val cache = RequestTracker()

    /**
     * Last position that produced a published continue-watching update; equal positions are
     * ignored by reportPlaybackPosition.
     */
    private var _lastPosition: Long = CounterState.counter.value

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /**
     * Receives load errors only while data is already shown, so existing content stays on screen.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _statusMessage = MutableLiveData<String?>()
    val statusMessage: LiveData<String?> = _statusMessage

    /**
     * Returns error content instead of throwing for any failure other than cancellation, so a
     * failed row never aborts the caller.
     */
    private suspend fun loadContinueWatching(
        connectConfig: PlexResource
    ): ContinueWatchingContent {
        val plexClient = client ?: return ContinueWatchingContent(error = "Client not initialized")
        return try {
            val results = retryWithBackoff(600L) {
                plexClient.getContinueWatching(connectConfig)
            }
            ContinueWatchingContent(media = results.map {
                PlexMediaWrapper(it, connectConfig)
            })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Error loading continue watching", e)
            ContinueWatchingContent(error = toUserMessage(e))
        }
    }

    /**
     * Returns null on failure rather than an empty list: loadEmbyContent then drops the row, while
     * reportPlaybackPosition gives up without publishing.
     */
    suspend fun loadEmbyResumeItems(client: EmbyClient) =
        try {
            retryWithBackoff(600L) {
                client.getResumeItems()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to load Emby resume items", e)
            null
        }

    /**
     * On failure the result still carries the view, so the section keeps its place in the feed and
     * shows its error.
     */
    suspend fun loadLatestItems(
        section: HeaderEntry,
        client: EmbyClient,
        limiter: RequestLimiter?
    ): LatestItems {
        return try {
            val fetch = suspend { client.getLatestItems(section) }
            // A shared limiter replaces the default retry wrapper when one is given
            val rawItems = if (limiter != null) limiter.execute(fetch) else retryWithBackoff(600L, fetch)
            LatestItems(
                view = LoadItemCoroutine(section, client.connectConfig, client.auth, client.serverType),
                media = rawItems.map {
                    EmbyMediaWrapper(it, client.connectConfig, client.auth, client.serverType)
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to load latest items for view ${section.name}", e)
            LatestItems(
                view = LoadItemCoroutine(section, client.connectConfig, client.auth, client.serverType),
                error = toUserMessage(e)
            )
        }
    }

    /**
     * Fetches the section's recently added items; a missing client or a failed request yields a
     * LatestItems with an error instead of an exception.
     */
    suspend fun loadSectionMedia(
        key: PlexSection,
        connectConfig: PlexResource,
        limiter: RequestLimiter?
    ): LatestItems {
        val plexClient = client
            ?: return LatestItems(view = LibrarySource(key), error = "Client not initialized")
        return try {
            val fetch = suspend { plexClient.getSectionLatest(connectConfig, key.key, "addedAt", 10) }
            val results = if (limiter != null) limiter.execute(fetch) else retryWithBackoff(600L, fetch)
            LatestItems(
                view = LibrarySource(key),
                media = results.map {
                    PlexMediaWrapper(it, connectConfig)
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(
                TAG,
                "Error loading section media for ${key.title}",
                e
            )
            LatestItems(
                view = LibrarySource(key),
                error = toUserMessage(e)
            )
        }
    }

    /**
     * Nothing is published while items is empty, so a load that has found nothing yet leaves the
     * Loading state in place.
     */
    private fun publishIfCurrent(generation: Int) {
        if (isCurrentGeneration(generation) && items.isNotEmpty()) {
            _mediaData.value = FeedState.Data(groupEmptySections(items))
        }
    }

    /**
     * Filters the item out of the continue-watching row by mediaKey and republishes, keeping the
     * row even when no media remain.
     */
    private fun removeContinueWatchingItem(item: ShapeDetails) {
        val index = items.indexOfFirst { it is ContinueWatchingContent }
        if (index < 0) return
        val continueWatching = items[index] as ContinueWatchingContent
        val remaining = continueWatching.media.filter {
            mediaKey(it) != mediaKey(item)
        }
        items[index] = ContinueWatchingContent(error = null, media = remaining, isLoading = false)
        _mediaData.value = FeedState.Data(groupEmptySections(items))
    }

    /**
     * With data already on screen the message goes to error and the feed is kept; otherwise the
     * whole feed becomes an Error state.
     */
    fun showLoadError(e: Exception) {
        HMLog.e(TAG, "Error loading media server content", e)
        val msgError = toUserMessage(e)
        if (_mediaData.value is FeedState.Data) {
            _error.value = msgError
            return
        }
        _mediaData.value = FeedState.Error(
            StringResources.get(R.string.error_generic),
            msgError
        )
    }

    /**
     * Rebuilds the spacer and the section rows but keeps any continue-watching row. Example: views
     * A and B with A shown before gives [spacer, old A copied with the new view, B loading].
     */
    private fun applyLoadedItems(
        views: List<HeaderEntry>,
        client: EmbyClient,
        previousSections: List<LatestItems>
    ) {
        items.removeAll { it is FeedSpacer || it is LatestItems }
        val horizontalItems = views.map {
            LoadItemCoroutine(it, client.connectConfig, client.auth, client.serverType)
        }
        if (horizontalItems.isNotEmpty()) {
            items.add(0, FeedSpacer(horizontalItems))
        }
        views.forEach { section ->
            val view = LoadItemCoroutine(
                section,
                client.connectConfig,
                client.auth,
                client.serverType
            )
            // Reuse the previously shown content of the same view while it reloads
            val previous = previousSections.firstOrNull {
                // The old row's view key() is matched against the new view's view.id().
                it.view.key() == view.view.id()
            }
            items.add(previous?.copy(view = view) ?: LatestItems(view = view, isLoading = true))
        }
    }

    /**
     * Shows the first section error found, or the no-data text when no section carries an error.
     */
    fun showFirstItemError() {
        val errorMsg = items
            .filterIsInstance<LatestItems>()
            .firstNotNullOfOrNull { it.error }
            ?: StringResources.get(R.string.error_no_data)

        _mediaData.value = FeedState.Error(
            StringResources.get(R.string.error_generic),
            errorMsg
        )
    }

    /**
     * Selecting the same folder again only updates the name; any other folder resets all state and
     * starts a new load.
     */
    fun setCurrentFolder(folder: MediaFolder) {
        val isSameFolder = FolderUtils.isSameFolder(folder, currentFolder)
        currentFolder = folder
        _folderName.value = folder.name

        if (!isSameFolder) {
            folderVersion++
            versionTracker.sequence++
            versionTracker.pending = null
            cache.requests.clear()
            positionJob?.cancel()
            items.clear()
            _lastPosition = CounterState.counter.value
            // Both generation counters are bumped, so a running load of either kind stops
            // publishing; the Emby job is cancelled later inside loadEmbyContent.
            plexGeneration++
            plexLoadJob?.cancel()
            generation++
            _mediaData.value = FeedState.Loading
            // The refresh indicator is only for reloads over shown data, so it is turned off for a
            // fresh folder.
            _loading.value = false

            HMLog.d(
                TAG,
                "Initializing ViewModel with media folder: ${folder.name}"
            )

            val source = folder.sources.firstOrNull()
            // The server type comes from the folder's first source only.
            when (source?.type) {
                "jellyfin", "feiniu", "emby" -> {
                    val firstSource = folder.sources.firstOrNull()
                    if (firstSource != null) {
                        try {
                            // Construction errors are caught and leave embyClient null, so
                            // loadEmbyContent still runs and reports not connected.
                            embyClient = EmbyClient(firstSource)
                            val auth = embyClient?.auth
                            if (auth != null) {
                                val userName = auth.currentUser()?.name
                                HMLog.d(
                                    TAG,
                                    "Emby client initialized with auth for user: $userName"
                                )
                            } else {
                                HMLog.w(
                                    TAG,
                                    "Emby client initialized without auth"
                                )
                            }
                        } catch (e: Exception) {
                            HMLog.e(
                                TAG,
                                "Failed to initialize Emby client",
                                e
                            )
                            embyClient = null
                        }
                        loadEmbyContent()
                    }
                }

                "plex" -> {
                    val connectConfig = folder.plexResource
                    if (connectConfig != null) {
                        client = PlexApiClient.getInstance(AppHelper.appContext())
                        loadPlexContent()
                    } else {
                        _mediaData.value = FeedState.Error(
                            StringResources.get(R.string.not_connected),
                            StringResources.get(R.string.no_plex_connect_hint)
                        )
                    }
                }

                else -> {
                    _mediaData.value = FeedState.Error(
                        StringResources.get(R.string.error_unknown_server),
                        StringResources.get(R.string.media_server_not_supported)
                    )
                }
            }
        }
    }

    fun isCurrentGeneration(generation: Int): Boolean {
        return generation == this.generation
    }

    /**
     * Fills the feed in stages: views first (spacer plus placeholder rows), then the resume row,
     * then each section in turn, publishing after each stage.
     */
    fun loadEmbyContent() {
        val client = embyClient
        if (client == null) {
            HMLog.e(TAG, "embyClient is null, cannot load content")
            _mediaData.value = FeedState.Error(
                StringResources.get(R.string.not_connected),
                StringResources.get(R.string.emby_connect_hint)
            )
            return
        }

        // Sections shown before are captured now, before the state changes, so applyLoadedItems
        // can keep their content visible while they reload.
        val previousSections =
            (_mediaData.value as? FeedState.Data)?.media?.filterIsInstance<LatestItems>() ?: emptyList()
        // During a refresh the current data stays visible instead of switching back to Loading.
        if (_mediaData.value !is FeedState.Data) {
            _mediaData.value = FeedState.Loading
        }

        // The captured value matches the field until another load or a folder switch, which is
        // what every later isCurrentGeneration check tests.
        val currentGeneration = ++generation
        // Invalidates playback refreshes that are still running
        versionTracker.nextSequence()

        cache.requests.clear()
        positionJob?.cancel()
        embyLoadJob?.cancel()
        embyLoadJob = viewModelScope.launch {
            try {
                val views = retryWithBackoff(600L) {
                    client.getViews()
                }
                if (!isCurrentGeneration(currentGeneration)) return@launch

                applyLoadedItems(views, client, previousSections)

                val resumeItems = loadEmbyResumeItems(client)
                if (!isCurrentGeneration(currentGeneration)) return@launch
                // The old row is always removed; a null or empty resume result leaves no
                // continue-watching row.
                items.removeAll { it is ContinueWatchingContent }
                if (!resumeItems.isNullOrEmpty()) {
                    items.add(0, ContinueWatchingContent(media = resumeItems.map {
                        EmbyMediaWrapper(it, client.connectConfig, client.auth, client.serverType)
                    }))
                }
                publishIfCurrent(currentGeneration)

                // Sections load one after another; each result replaces its placeholder by view
                // key, or is appended, and is published at once.
                for (view in views) {
                    val section = loadLatestItems(view, client, null)
                    if (!isCurrentGeneration(currentGeneration)) return@launch
                    val index = items.indexOfFirst {
                        it is LatestItems && it.view.key() == section.view.key()
                    }
                    if (index >= 0) {
                        items[index] = section
                    } else {
                        items.add(section)
                    }
                    publishIfCurrent(currentGeneration)
                }

                // Shows an error screen when no resume row exists and every section failed. With
                // no views and no resume items the list is empty, all() is true on it, and the
                // no-data message appears.
                if (items.none { it is ContinueWatchingContent } &&
                    items.filterIsInstance<LatestItems>().all { it.error != null }
                ) {
                    showFirstItemError()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (!isCurrentGeneration(currentGeneration)) return@launch
                showLoadError(e)
            } finally {
                // Only the current load clears the indicator, so a superseded load's finally block
                // cannot hide a newer load's spinner.
                if (isCurrentGeneration(currentGeneration)) {
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Returns without doing anything when the folder, its plexResource or the client is missing.
     */
    fun loadPlexContent() {
        if (currentFolder == null) {
            return
        }
        val connectConfig = currentFolder?.plexResource ?: return
        val currentClient = client ?: return

        if (_mediaData.value !is FeedState.Data) {
            _mediaData.value = FeedState.Loading
        }

        val currentGeneration = ++plexGeneration
        // Invalidates playback refreshes that are still running
        versionTracker.nextSequence()

        cache.requests.clear()
        positionJob?.cancel()
        plexLoadJob?.cancel()
        plexLoadJob = viewModelScope.launch {
            try {
                // Fetched before the sections; its error is not shown, because the row is only
                // added when it has media.
                val resumeItems = loadContinueWatching(connectConfig)

                val keys = retryWithBackoff(600L) {
                    currentClient.getSections(connectConfig)
                }
                if (plexGeneration != currentGeneration) return@launch

                // All sections are fetched one after another before anything is published, unlike
                // the staged Emby load.
                val sections = keys.map { key ->
                    loadSectionMedia(key, connectConfig, null)
                }
                if (plexGeneration != currentGeneration) return@launch

                // The list is rebuilt from scratch, so no earlier content is reused.
                items.clear()
                if (resumeItems.media.isNotEmpty()) {
                    items.add(resumeItems)
                }
                items.addAll(sections)

                // Data is shown if anything loaded. Example: no resume media and two sections that
                // both failed gives the error screen with the first section's message.
                if (items.isNotEmpty() && (resumeItems.media.isNotEmpty() || sections.any { it.error == null })) {
                    _mediaData.value = FeedState.Data(groupEmptySections(items))
                } else {
                    showFirstItemError()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (plexGeneration != currentGeneration) return@launch
                showLoadError(e)
            } finally {
                if (plexGeneration == currentGeneration) {
                    _loading.value = false
                }
            }
        }
    }

    /**
     * The loading flag is true only when data is already shown, acting as a refresh-over-content
     * indicator.
     */
    fun refresh() {
        HMLog.d(TAG, "Refreshing media server content")
        _loading.value = _mediaData.value is FeedState.Data

        when (currentFolder?.sources?.firstOrNull()?.type) {
            "jellyfin", "feiniu", "emby" -> {
                loadEmbyContent()
                return
            }
            "plex" -> {
                loadPlexContent()
                return
            }
        }
        // Reached only for a missing folder or an unsupported type.
        _loading.value = false
        _mediaData.value = FeedState.Error(
            StringResources.get(R.string.error_unknown_server),
            StringResources.get(R.string.media_server_not_supported)
        )
    }

    /**
     * Refreshes only the continue-watching row, and only when the position changed, data is shown
     * and no load is running.
     */
    fun reportPlaybackPosition(position: Long) {
        if (position != _lastPosition && _mediaData.value is FeedState.Data && _loading.value != true) {
            // A token is taken only when no refresh is pending; the result is kept only if the
            // sequence still equals this token.
            val token = if (versionTracker.pending == null) versionTracker.nextSequence() else null
            if (token != null) {
                // Captured so that a load or folder switch during the fetch makes the result
                // stale.
                val plexGenerationAtStart = plexGeneration
                val generationAtStart = generation
                positionJob = viewModelScope.launch {
                    val connectConfig = currentFolder?.plexResource
                    val repository = embyClient
                    // Plex is used when the folder has a plexResource and a Plex client exists;
                    // otherwise the Emby client is tried.
                    val updated = if (connectConfig != null && client != null) {
                        loadContinueWatching(connectConfig)
                    } else if (repository != null) {
                        val resumeItems = loadEmbyResumeItems(repository) ?: return@launch
                        ContinueWatchingContent(media = resumeItems.map {
                            EmbyMediaWrapper(it, repository.connectConfig, repository.auth, repository.serverType)
                        })
                    } else {
                        return@launch
                    }
                    // The result is discarded if any load ran, the folder changed, or a newer
                    // token was issued while fetching.
                    if (
                        plexGeneration != plexGenerationAtStart ||
                        generation != generationAtStart ||
                        versionTracker.sequence != token
                    ) return@launch

                    // Replaces the existing row, or puts the new row at the top when none exists.
                    val index = items.indexOfFirst { it is ContinueWatchingContent }
                    if (index >= 0) {
                        items[index] = updated
                    } else {
                        items.add(0, updated)
                    }
                    _mediaData.value = FeedState.Data(groupEmptySections(items))
                    // Updated only after a publish, so after a failed or discarded refresh the
                    // same position can trigger another attempt.
                    _lastPosition = position
                }
            }
        }
    }
}
