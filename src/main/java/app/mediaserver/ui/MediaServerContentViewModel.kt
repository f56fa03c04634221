/*
 * Loads and publishes the home feed for one media folder as a LiveData ContentState, either from a
 * Plex resource or from an Emby-style client. setFolder resets all per-folder state and picks a
 * loader from the type of the folder's first source, and refresh reruns that same loader. Each
 * loader builds the shared contentItems list step by step and republishes it after every step, so
 * the screen fills in progressively. Each load captures a generation counter (plexGeneration for
 * Plex, loadGeneration for Emby) and drops its results once a newer load or a folder change has
 * bumped that counter. Failures become per-section error entries, a one-shot message when content
 * is already shown, or an ErrorState otherwise.
 */
package app.mediaserver.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.getLocalizedString
import com.melrelio.app.data.model.MediaFolder
import app.browse.model.getErrorMessage
import app.browse.model.mergeEmptySections
import app.browse.model.retryWithBackoff
import app.data.model.ContinueWatchingContent
import app.data.model.Diagnostics
import app.data.model.ListEntry
import app.data.model.MediaItem
import app.data.model.MyMediaContent
import app.data.model.SectionWithMedia
import app.data.model.EmbyMediaWrapper
import app.data.model.EmbySectionWrapper
import app.emby.EmbyView
import app.emby.EmbyClient
import app.folder.FolderComparator
import app.continuewatching.LatestRequestGate
import app.plex.FeedItemSource
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSection
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutines run in viewModelScope on the main thread, so the LiveData value setters below are
 * safe to call directly and every job stops when the ViewModel is cleared.
 */
class MediaServerContentViewModel : ViewModel() {

    private val _state = MutableLiveData<ContentState2>()
    val state: LiveData<ContentState2> = _state

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    /**
     * Compared against the incoming folder in setFolder, and read again by the loaders and refresh
     * to pick the source type and the Plex resource.
     */
    var currentFolder: MediaFolder? = null
    /**
     * Shared PlexApiClient instance, set only when the first source is plex; the loaders copy it
     * into a local before launching.
     */
    var client: PlexApiClient? = null
    /**
     * The running Plex load; it is cancelled before each new Plex load and on every folder change.
     */
    private var contentJob: Job? = null

    // 加载代次，用于丢弃过期的加载结果
    var loadGeneration = 0

    /**
     * Built from the first source for emby, jellyfin and feiniu types; it stays null when
     * construction throws, which makes loadEmby publish an auth error.
     */
    var embyClient: EmbyClient? = null
    private var embyJob: Job? = null

    /**
     * Bumped by setFolder and by each loadPlex; a Plex coroutine whose captured value differs
     * stops before it writes contentItems or state.
     */
    var plexGeneration = 0
    var folderVersion = 0L
    /**
     * Working list behind every published ContentState; each publish wraps
     * mergeEmptySections(contentItems) in a new ContentState.
     */
    private val contentItems = mutableListOf<ListEntry>()
    val continuationState = LatestRequestGate()
    private val requestTracker = RequestTracker()

    /**
     * The last applied interval; setRefreshInterval acts only on a different value, and setFolder
     * resets it from Diagnostics.
     */
    private var refreshIntervalMinutes = Diagnostics.refreshInterval.value
    /**
     * Continue-watching reload started by setRefreshInterval; setFolder and both loaders cancel it
     * so it cannot overwrite a newer list.
     */
    var refreshJob: Job? = null

    // 错误和消息状态
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _message = MutableLiveData<String?>()
    val message: LiveData<String?> = _message

    // The outcome of a continue-watching removal, shown once.
    val retryLiveData = MutableLiveData<HiddenStateBase?>()
    val retry: LiveData<HiddenStateBase?> = retryLiveData

    /**
     * Updates the folder and title on every call, but resets and reloads only when
     * FolderComparator reports a different folder, so repeating the same folder keeps the current
     * content.
     */
    fun setFolder(folder: MediaFolder) {
        val sameFolder = FolderComparator.isSameFolder(folder, currentFolder)
        currentFolder = folder
        _title.value = folder.name

        if (sameFolder) return

        // Clears everything tied to the old folder: tokens, the pending continuation, tracked
        // generations, the refresh job and the accumulated items.
        folderVersion++
        continuationState.token += 1
        continuationState.pending = null
        requestTracker.latestGenerations.clear()
        refreshJob?.cancel()
        contentItems.clear()
        refreshIntervalMinutes = Diagnostics.refreshInterval.value

        // Bumping both counters makes any running Plex or Emby coroutine drop its results at its
        // next generation check.
        plexGeneration += 1
        contentJob?.cancel()
        loadGeneration += 1
        // Starts from a blank loading screen; the loaders leave it in place because they only
        // replace values that are not ContentState.
        _state.value = LoadingStateSingleton.INSTANCE
        _loading.value = false

        HMLog.d("MediaServerContentViewModel", "Initializing ViewModel with media folder: ${folder.name}")

        // Only the first source decides the backend, and a null or unknown type yields an error
        // state.
        val media = folder.sources.firstOrNull()
        when (media?.type) {
            "plex" -> {
                // A plex source without a plexResource cannot be loaded, so an error is shown
                // instead of calling loadPlex.
                if (folder.plexResource != null) {
                    client = PlexApiClient.getInstance(AppGlobal.instance)
                    loadPlex()
                } else {
                    _state.value = ErrorState(
                        getLocalizedString(R.string.no_resources),
                        getLocalizedString(R.string.error_plex_no_resource)
                    )
                }
            }
            "emby", "jellyfin", "feiniu" -> {
                // A failed client construction is only logged; loadEmby still runs and turns the
                // null client into an error state.
                media?.let { source ->
                    try {
                        val newClient = EmbyClient(source)
                        embyClient = newClient
                        val auth = newClient.auth
                        if (auth != null) {
                            HMLog.d("MediaServerContentViewModel", "Emby client initialized with auth for user: ${auth.user?.name}")
                        } else {
                            HMLog.w("MediaServerContentViewModel", "Emby client initialized without auth")
                        }
                    } catch (e: Exception) {
                        HMLog.e("MediaServerContentViewModel", "Failed to initialize Emby client", e)
                        embyClient = null
                    }
                    loadEmby()
                }
            }
            else -> {
                _state.value = ErrorState(
                    getLocalizedString(R.string.error_no_media_sources),
                    getLocalizedString(R.string.no_sources_available)
                )
            }
        }
    }

    /**
     * Returns silently without both a plexResource and a client. It keeps shown content during a
     * reload, then fetches the sections, the continue-watching row and each section's latest media
     * in turn, publishing after each.
     */
    private fun loadPlex() {
        val folderMedia = currentFolder
        val plexResource = folderMedia?.plexResource ?: return
        val apiClient = client ?: return
        if (_state.value !is ContentState) {
            _state.value = LoadingStateSingleton.INSTANCE
        }
        // Every suspension point below is followed by a check of this captured value against
        // plexGeneration.
        val generation = ++plexGeneration
        val snapshot = continuationState.nextToken()
        requestTracker.latestGenerations.clear()
        refreshJob?.cancel()
        contentJob?.cancel()
        contentJob = viewModelScope.launch {
            try {
                val sections = retryWithBackoff(600L) {
                    apiClient.getSections(plexResource)
                }
                if (generation != plexGeneration) return@launch

                val cwContent = loadContinueWatching(plexResource)
                if (generation != plexGeneration) return@launch

                // The list is rebuilt only after the sections and continue-watching are in for
                // this generation, so a superseded reload leaves the old items untouched.
                contentItems.clear()
                contentItems.add(cwContent)
                // Sections first appear as empty placeholders; with two sections the list is
                // [continue-watching, s0, s1], and slots 1 and 2 are filled below.
                contentItems.addAll(sections.map { SectionWithMedia(FeedItemSource(it)) })
                _state.value = ContentState(mergeEmptySections(contentItems))

                sections.forEachIndexed { index, section ->
                    val content = loadSectionMedia(section, plexResource, null)
                    if (generation != plexGeneration) return@launch
                    // index + 1 skips the continue-watching entry at slot 0.
                    contentItems[index + 1] = content
                    _state.value = ContentState(mergeEmptySections(contentItems))
                }

                // Switches to an error screen only when there were sections and every one failed;
                // zero sections leaves the list showing.
                if (sections.isNotEmpty() &&
                    contentItems.filterIsInstance<SectionWithMedia>().all { it.error != null }
                ) {
                    showFirstError()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Only the current generation may report errors or clear the spinner, so a
                // superseded load cannot hide a newer load's progress.
                if (generation == plexGeneration) handleLoadError(e)
            } finally {
                if (generation == plexGeneration) _loading.value = false
            }
        }
    }

    /**
     * Shows the refresh indicator only when content is already on screen; otherwise the loaders
     * show the full loading state.
     */
    fun refresh() {
        HMLog.d("MediaServerContentViewModel", "Refreshing media server content")
        _loading.value = _state.value is ContentState
        val media = currentFolder?.sources?.firstOrNull()
        when (media?.type) {
            "plex" -> loadPlex()
            "emby", "jellyfin", "feiniu" -> loadEmby()
            else -> {
                _loading.value = false
                _state.value = ErrorState(
                    getLocalizedString(R.string.error_no_media_sources),
                    getLocalizedString(R.string.no_sources_available)
                )
            }
        }
    }

    /**
     * Re-fetches just the continue-watching row and swaps it into the current list. The new
     * interval is stored only once that reload lands for a still-current generation, so a dropped
     * reload keeps the old value and a later call with the same minutes can retry.
     */
    fun setRefreshInterval(minutes: Long) {
        // Ignored while no content is shown, a load is in progress, or continuationState.pending is
        // set.
        if (minutes == refreshIntervalMinutes) return
        if (_state.value !is ContentState || _loading.value == true) return
        val key = if (continuationState.pending == null) continuationState.nextToken() else return
        // Both counters are captured so that a Plex reload, an Emby reload or a folder change
        // during the fetch discards this result.
        val generation = plexGeneration
        val version = loadGeneration
        refreshJob = viewModelScope.launch {
            val plexResource = currentFolder?.plexResource
            val mediaClient = embyClient
            // Plex wins when the folder has a plexResource; an Emby resume failure maps to an
            // empty row through orEmpty; with neither backend, nothing happens.
            val continueWatching = when {
                plexResource != null -> loadContinueWatching(plexResource)
                mediaClient != null -> ContinueWatchingContent(
                    media = loadEmbyResumeItems(mediaClient).orEmpty().map {
                        EmbyMediaWrapper(it, mediaClient.connectConfig, mediaClient.auth, mediaClient.serverType)
                    }
                )
                else -> return@launch
            }
            if (generation != plexGeneration || !isCurrentGeneration(version) || continuationState.pending != null) return@launch

            refreshIntervalMinutes = minutes
            // Replaces the existing continue-watching entry in place, or inserts it at the front
            // when there is none, for example after an Emby load whose resume list was empty.
            val index = contentItems.indexOfFirst { it is ContinueWatchingContent }
            if (index >= 0) {
                contentItems[index] = continueWatching
            } else {
                contentItems.add(0, continueWatching)
            }
            _state.value = ContentState(mergeEmptySections(contentItems))
        }
    }

    /**
     * Mirrors loadPlex for Emby-style servers, but is keyed by loadGeneration and reuses already
     * loaded section media, so a refresh does not blank sections before their new data arrives.
     */
    private fun loadEmby() {
        val client = embyClient ?: run {
            HMLog.e("MediaServerContentViewModel", "embyClient is null, cannot load content")
            _state.value = ErrorState(
                getLocalizedString(R.string.no_resources),
                getLocalizedString(R.string.error_emby_auth)
            )
            return
        }

        // Sections from the shown state are kept so that mergeSections can carry their media into
        // the rebuilt list.
        val existingSections = (_state.value as? ContentState)
            ?.contentItems
            ?.filterIsInstance<SectionWithMedia>()
            .orEmpty()

        if (_state.value !is ContentState) {
            _state.value = LoadingStateSingleton.INSTANCE
        }

        val generation = ++loadGeneration
        val snapshot = continuationState.nextToken()
        requestTracker.latestGenerations.clear()
        refreshJob?.cancel()
        embyJob?.cancel()
        embyJob = viewModelScope.launch {
            try {
                val libraries = retryWithBackoff(600L) { client.getViews() }
                if (!isCurrentGeneration(generation)) return@launch

                val visibleChips = libraries

                // Rebuilt as [library row, one section per view]; continue-watching is inserted at
                // index 0 afterwards if any resume items come back.
                contentItems.clear()
                mergeSections(visibleChips, client, existingSections)
                publishItemsIfCurrent(generation)

                // A failed or empty resume fetch adds no row at all.
                val resumeItems = loadEmbyResumeItems(client)
                if (!isCurrentGeneration(generation)) return@launch
                if (!resumeItems.isNullOrEmpty()) {
                    contentItems.add(
                        0,
                        ContinueWatchingContent(
                            media = resumeItems.map { EmbyMediaWrapper(it, client.connectConfig, client.auth, client.serverType) }
                        )
                    )
                    publishItemsIfCurrent(generation)
                }

                visibleChips.forEach { chip ->
                    val loaded = loadLatestItems(chip, client, null)
                    if (!isCurrentGeneration(generation)) return@launch
                    // Sections are found by key rather than by position because the
                    // continue-watching and library rows shift the indexes; a section that is not
                    // found is skipped.
                    val index = contentItems.indexOfFirst { it is SectionWithMedia && it.section.key == chip.id }
                    if (index >= 0) contentItems[index] = loaded
                    publishItemsIfCurrent(generation)
                }

                // As in loadPlex, the error screen appears only when every section failed.
                if (visibleChips.isNotEmpty() &&
                    contentItems.filterIsInstance<SectionWithMedia>().all { it.error != null }
                ) {
                    showFirstError()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (isCurrentGeneration(generation)) handleLoadError(e)
            } finally {
                if (isCurrentGeneration(generation)) _loading.value = false
            }
        }
    }

    /**
     * Sorts the existing entries so that a loading continue-watching row moves to the end (false
     * sorts before true). Then it puts the library row at the front and appends one section per
     * view, reusing the previous entry's other fields when its key matches the view id.
     */
    fun mergeSections(visibleChips: List<EmbyView>, client: EmbyClient, previousSections: List<SectionWithMedia>) {
        contentItems.sortWith(compareBy { (it as? ContinueWatchingContent)?.isLoading == true })

        val chipsToShow = visibleChips.map { EmbySectionWrapper(it, client.connectConfig, client.auth, client.serverType) }
        if (chipsToShow.isNotEmpty()) contentItems.add(0, MyMediaContent(ArrayList(chipsToShow)))

        visibleChips.forEach { chip ->
            val section = EmbySectionWrapper(chip, client.connectConfig, client.auth, client.serverType)
            val previous = previousSections.find { it.section.key == chip.id }
            contentItems.add(previous?.copy(section = section) ?: SectionWithMedia(section))
        }
    }

    /**
     * Drops every continue-watching entry whose cacheKey matches the item's and republishes; it
     * does nothing when there is no continue-watching row.
     */
    fun removeItem(item: MediaItem) {
        val index = contentItems.indexOfFirst { it is ContinueWatchingContent }
        if (index < 0) return

        val oldContent = contentItems[index] as ContinueWatchingContent
        val newList = oldContent.media.filterNot { cacheKey(it) == cacheKey(item) }
        contentItems[index] = ContinueWatchingContent(media = newList, isLoading = false)

        _state.value = ContentState(mergeEmptySections(contentItems))
    }

    /**
     * With content on screen, the failure becomes a one-shot message and the list stays; otherwise
     * an ErrorState replaces the loading screen.
     */
    fun handleLoadError(e: Exception) {
        HMLog.e("MediaServerContentViewModel", "Error loading media server content", e)
        val message = getErrorMessage(e)
        if (_state.value is ContentState) {
            _message.value = message
        } else {
            _state.value = ErrorState(getLocalizedString(R.string.could_not_load_account), message)
        }
    }

    /**
     * Uses the first section error in list order, falling back to a generic string when no section
     * carries one.
     */
    fun showFirstError() {
        val error = contentItems.filterIsInstance<SectionWithMedia>().firstNotNullOfOrNull { it.error }
        _state.value = ErrorState(
            getLocalizedString(R.string.could_not_load_account),
            error ?: getLocalizedString(R.string.could_not_load)
        )
    }

    /**
     * Checked by Emby loads and by setRefreshInterval; Plex loads compare against plexGeneration
     * instead.
     */
    fun isCurrentGeneration(generation: Int): Boolean = generation == loadGeneration
    /**
     * An empty list is never published, so a load that found nothing leaves the previous state in
     * place.
     */
    fun publishItemsIfCurrent(generation: Int) {
        if (!isCurrentGeneration(generation)) return
        if (contentItems.isNotEmpty()) {
            _state.value = ContentState(mergeEmptySections(contentItems))
        }
    }

    /**
     * Throws only on cancellation; a missing client or a failed fetch becomes a
     * ContinueWatchingContent carrying an error instead of media.
     */
    suspend fun loadContinueWatching(res: PlexResource): ContinueWatchingContent {
        val client = client ?: return ContinueWatchingContent(error = "Client not initialized")
        return try {
            val items = retryWithBackoff(600L) {
                client.getContinueWatching(res)
            }

            ContinueWatchingContent(media = items.map { PlexMediaWrapper(it, res) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaServerContentViewModel", "Error loading continue watching", e)
            ContinueWatchingContent(error = getErrorMessage(e))
        }
    }

    /**
     * Returns null on any failure other than cancellation, so callers treat a failure like an
     * empty resume list.
     */
    suspend fun loadEmbyResumeItems(client: EmbyClient) = try {
        retryWithBackoff(600L) { client.getResumeItems() }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        HMLog.e("MediaServerContentViewModel", "Failed to load Emby resume items", e)
        null
    }

    /**
     * With a requestLimiter the call goes through runLimited without retryWithBackoff; without one
     * it is retried. On failure it returns the section with an error message and no media.
     */
    suspend fun loadLatestItems(chip: EmbyView, mediaClient: EmbyClient, requestLimiter: RequestLimiter?) = try {
        val response = if (requestLimiter != null) {
            requestLimiter.runLimited { mediaClient.getLatestItems(chip) }
        } else {
            retryWithBackoff(600L) {
                mediaClient.getLatestItems(chip)
            }
        }
        SectionWithMedia(
            EmbySectionWrapper(chip, mediaClient.connectConfig, mediaClient.auth, mediaClient.serverType),
            response.map { EmbyMediaWrapper(it, mediaClient.connectConfig, mediaClient.auth, mediaClient.serverType) }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        HMLog.e("MediaServerContentViewModel", "Failed to load latest items for view ${chip.name}", e)
        SectionWithMedia(
            EmbySectionWrapper(chip, mediaClient.connectConfig, mediaClient.auth, mediaClient.serverType),
            error = getErrorMessage(e)
        )
    }

    /**
     * Same shape as loadLatestItems but for Plex sections; it passes "addedAt" and 10 to
     * getSectionLatest.
     */
    suspend fun loadSectionMedia(section: PlexSection, res: PlexResource, requestLimiter: RequestLimiter?): SectionWithMedia {
        val plexClient = client
        return if (plexClient == null) {
            SectionWithMedia(FeedItemSource(section), error = "Client not initialized")
        } else try {
            val media = if (requestLimiter != null) {
                requestLimiter.runLimited { plexClient.getSectionLatest(res, section.key, "addedAt", 10) }
            } else {
                retryWithBackoff(600L) {
                    plexClient.getSectionLatest(res, section.key, "addedAt", 10)
                }
            }

            SectionWithMedia(FeedItemSource(section), media.map { PlexMediaWrapper(it, res) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e("MediaServerContentViewModel", "Error loading section media for ${section.title}", e)
            SectionWithMedia(FeedItemSource(section), error = getErrorMessage(e))
        }
    }
}
