/*
 * Loads and publishes a media server's home screen for one folder: the first media item's server
 * type selects either the Emby-family path (jellyfin, emby, feiniu) or the Plex path. Both paths
 * keep one shared in-memory sections list. They publish it once as a skeleton of continue-watching
 * and library rows, then fill each library in turn and republish after each one. setFolder must
 * run before refresh; on a real folder change it bumps both request counters and the requestClock
 * token, so any in-flight load fails its staleness checks and stops without publishing. Errors
 * become an error state when nothing is shown yet, and a toast once content is on screen.
 */
package app.continuewatching

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import app.emby.EmbyItem
import app.data.model.EmbyMediaWrapper
import app.data.model.EmbySectionWrapper
import app.emby.EmbyClient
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
import app.emby.EmbyView
import app.media3.ErrorState2
import app.plex.FeedItemSource
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSection
import app.folder.FolderComparator
import app.mediaserver.ui.HiddenStateBase
import app.mediaserver.ui.RequestLimiter
import app.analytics.StringResources
import com.melrelio.app.ui.actor.ActorIdCodec
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MediaServerContentViewModel : ViewModel() {

    internal var currentFolder: MediaFolder? = null
    var client: PlexApiClient? = null
    private var embyClient: EmbyClient? = null
    /**
     * Emby load counter: each loadEmbyContent takes the next value, and isCurrentRequest lets only
     * the holder of the latest value publish or report errors.
     */
    var contentRequestId: Int = 0
    private var mediaLoadJob: Job? = null
    private var embyLoadJob: Job? = null
    /**
     * Plex load counter, compared directly in loadPlexContent the way contentRequestId is compared
     * for Emby loads.
     */
    private var refreshId: Int = 0
    var pendingUpdateJob: Job? = null
    internal var folderVersion: Long = 0L

    val contentState = MutableLiveData<Any?>()
    val contentStateLive: MutableLiveData<Any?> get() = contentState
    val refreshingState = MutableLiveData<Boolean>()
    val refreshingStateLive: MutableLiveData<Boolean> get() = refreshingState
    val folderTitle = MutableLiveData<String?>()
    val folderTitleLive: MutableLiveData<String?> get() = folderTitle

    // --- Internal state ---
    val sections: MutableList<ListEntry> = arrayListOf()
    /**
     * Loads capture a token from this at start and abort once requestClock.token no longer equals
     * the captured value.
     */
    val requestClock = LatestRequestGate()
    val requestTracker: RequestTracker = RequestTracker()
    /**
     * Starts from the configured refresh interval; onRefreshIntervalChanged compares incoming
     * values against it and may replace it.
     */
    private var timeoutMs: Long = Diagnostics.refreshInterval.value.toLong()

    // --- Error / toast ---
    internal val errorMessage = MutableLiveData<String?>()
    val errorMessageLive: MutableLiveData<String?> get() = errorMessage
    private val toastMessage = MutableLiveData<String?>()
    val toastMessageLive: MutableLiveData<String?> get() = toastMessage
    /** Outcome of a continue-watching removal: HiddenStateSingleton on success, ErrorMessageState on failure. */
    val retryLiveData = MutableLiveData<HiddenStateBase?>()

    // --- Loading ---
    private val loadingState = MutableLiveData<Boolean>()
    val loadingStateLive: MutableLiveData<Boolean> get() = loadingState

    /**
     * Reselecting the same folder, as judged by FolderComparator, only updates the title; any
     * other folder resets all state and starts a load.
     */
    fun setFolder(folder: MediaFolder) {
        val isSameFolderReselected = FolderComparator.isSameFolder(folder, currentFolder)
        currentFolder = folder
        val folderTitleText = folder.name
        folderTitle.value = folderTitleText

        if (!isSameFolderReselected) {
            folderVersion += 1L
            // Bumping the token and both counters (refreshId, contentRequestId) below makes loads
            // started for the previous folder see themselves as stale.
            requestClock.token += 1L
            requestClock.pending = null
            requestTracker.latestGenerations.clear()
            pendingUpdateJob?.cancel()
            sections.clear()
            timeoutMs = Diagnostics.refreshInterval.value.toLong()
            refreshId += 1
            mediaLoadJob?.cancel()
            contentRequestId += 1
            contentState.value = MediaBaseSingletonC.instance
            refreshingState.value = false
            HMLog.d(TAG, "Initializing ViewModel with media folder: $folderTitleText")
            // Only the first media item decides the path; a folder with no items yields a null
            // type and falls through to the unsupported-type error.
            when (folder.sources.firstOrNull()?.type) {
                "jellyfin", "emby", "feiniu" -> {
                    folder.sources.firstOrNull()?.let { item ->
                        try {
                            // On a constructor failure embyClient is cleared; loadEmbyContent still runs
                            // and shows an initialization error when embyClient is null.
                            val newClient = EmbyClient(item)
                            embyClient = newClient
                            val auth = newClient.auth
                            if (auth != null) {
                                HMLog.d(TAG, "Emby client initialized with auth for user: ${auth.user.name}")
                            } else {
                                HMLog.w(TAG, "Emby client initialized without auth")
                            }
                        } catch (e: Exception) {
                            HMLog.e(TAG, "Failed to initialize Emby client", e)
                            embyClient = null
                        }
                        loadEmbyContent()
                    }
                }
                "plex" -> {
                    // Plex loading needs the folder's resource; without one an error state is shown
                    // and no load starts.
                    if (folder.plexResource != null) {
                        client = PlexApiClient.getInstance(AppGlobal.instance)
                        loadPlexContent()
                    } else {
                        val errorTitle = StringResources.getLocalizedString(R.string.error_initialization_title)
                        val errorDetail = StringResources.getLocalizedString(R.string.error_filter_not_found)
                        contentState.value = ErrorState2(errorTitle, errorDetail)
                    }
                }
                else -> {
                    val error = StringResources.getLocalizedString(R.string.folder_type_not_supported)
                    val message = StringResources.getLocalizedString(R.string.folder_type_mixed_not_supported)
                    contentState.value = ErrorState2(error, message)
                }
            }
        }
    }

    private fun loadEmbyContent() {
        val service = embyClient
        if (service == null) {
            HMLog.e(TAG, "embyClient is null, cannot load content")
            contentState.value = ErrorState2(StringResources.getLocalizedString(R.string.error_initialization_title), StringResources.getLocalizedString(R.string.error_emby_client_not_initialized))
            return
        }
        // Library rows already on screen are captured so buildSections can carry their loaded
        // items over, and rows stay filled during a refresh instead of going blank.
        val currentContent = contentState.value as? ContentState
        val currentItems = currentContent?.contentItems
                ?.filterIsInstance<SectionWithMedia>()
                .orEmpty()

        if (contentState.value !is ContentState) {
            contentState.value = MediaBaseSingletonC.instance
        }
        // Taking a new request id and cancelling embyLoadJob makes sure that only this load can
        // still publish.
        val requestId = ++contentRequestId
        val generation = requestClock.nextToken()
        requestTracker.latestGenerations.clear()
        pendingUpdateJob?.cancel()
        embyLoadJob?.cancel()
        embyLoadJob = viewModelScope.launch {
            try {
                // Resume items load concurrently with the views; loadEmbyResumeItems turns its own
                // failures into null, so only a failure of getViews reaches the catch below.
                val resumeItemsDeferred = async { loadEmbyResumeItems(service) }
                val allViews = retryWithBackoff(TIMEOUT_MS) { service.getViews() }
                val resumeItems = resumeItemsDeferred.await()
                if (!isCurrentRequest(requestId)) {
                    return@launch
                }
                buildSections(allViews, service, currentItems)
                if (!resumeItems.isNullOrEmpty()) {
                    // An existing continue-watching entry is replaced in place; otherwise the new
                    // one is inserted at index 0. Null or empty resume items leave any previous
                    // entry untouched.
                    val continueWatchingIndex = sections.indexOfFirst { it is ContinueWatchingContent }
                    val continueWatching = ContinueWatchingContent(
                        media = resumeItems.map { EmbyMediaWrapper(it, service.connectConfig, service.auth, service.serverType) },
                    )
                    if (continueWatchingIndex >= 0) {
                        sections[continueWatchingIndex] = continueWatching
                    } else {
                        sections.add(0, continueWatching)
                    }
                }
                // First publish: the header plus library rows, which are still unloaded unless
                // carried over, so the refresh indicator can stop here.
                publishSections(requestId)
                refreshingState.value = false
                // Views load one after another; loadLatestItems only throws on cancellation, so a
                // failed view becomes a row with an error rather than ending the loop.
                for (view in allViews) {
                    val section = loadLatestItems(view, service)
                    // A newer load or folder change makes these results stale
                    if (!isCurrentRequest(requestId) || requestClock.token != generation) {
                        return@launch
                    }
                    val sectionIndex = sections.indexOfFirst { it is SectionWithMedia && it.section.id == view.id }
                    if (sectionIndex >= 0) {
                        sections[sectionIndex] = section
                    }
                    publishSections(requestId)
                }
                // For example, with three libraries that all carry an error, the whole screen
                // becomes an error state showing the first library's message.
                val librarySections = sections.filterIsInstance<SectionWithMedia>()
                if (librarySections.isNotEmpty() && librarySections.all { it.error != null }) {
                    showLoadError()
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling embyLoadJob really stops the coroutine instead of
                // being reported as a load error.
                throw e
            } catch (e: Exception) {
                // Failures from a superseded request are dropped so they cannot overwrite the
                // newer load's state.
                if (isCurrentRequest(requestId)) {
                    refreshingState.value = false
                    handleLoadError(e)
                }
            }
        }
    }

    private fun loadPlexContent() {
        // Returns silently when the folder, its resource or the repository is missing.
        val folder = currentFolder ?: return
        val resource = folder.plexResource ?: return
        val c = client ?: return

        if (contentState.value !is ContentState) {
            contentState.value = MediaBaseSingletonC.instance
        }
        val requestId = ++refreshId
        val generation = requestClock.nextToken()
        requestTracker.latestGenerations.clear()
        pendingUpdateJob?.cancel()
        mediaLoadJob?.cancel()
        mediaLoadJob = viewModelScope.launch {
            try {
                // Continue watching is fetched before the sections, not concurrently; its failure
                // comes back inside the result instead of being thrown.
                val continueWatching = loadContinueWatching(resource)
                val librarySections = retryWithBackoff(TIMEOUT_MS) { c.getSections(resource) }
                if (requestId != refreshId) {
                    return@launch
                }
                // Unlike the Emby path, the list is rebuilt from scratch, so every library row
                // goes back to unloaded until its media arrives.
                sections.clear()
                if (continueWatching.media.isNotEmpty()) {
                    sections.add(continueWatching)
                }
                // Offset of the first library row. For example, with continue watching present it
                // is 1, so library 0 is written to sections[1] and library 2 to sections[3].
                val firstSectionIndex = sections.size
                librarySections.forEach { sections.add(SectionWithMedia(section = FeedItemSource(it))) }
                contentState.value = ContentState(mergeEmptySections(sections))
                refreshingState.value = false
                librarySections.forEachIndexed { index, section ->
                    val loaded = loadSectionMedia(section, resource)
                    // Stops when refresh or setFolder has started another load, or the token has
                    // moved, so stale media never lands in the new list.
                    if (requestId != refreshId || requestClock.token != generation) {
                        return@launch
                    }
                    sections[firstSectionIndex + index] = loaded
                    contentState.value = ContentState(mergeEmptySections(sections))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (requestId == refreshId) {
                    refreshingState.value = false
                    handleLoadError(e)
                }
            }
        }
    }

    fun refresh() {
        HMLog.d(TAG, "Refreshing media server content")
        // The refresh indicator is shown only when content is already displayed.
        refreshingState.value = contentState.value is ContentState
        when (currentFolder?.sources?.firstOrNull()?.type) {
            "plex" -> loadPlexContent()
            "jellyfin", "emby", "feiniu" -> loadEmbyContent()
            else -> {
                refreshingState.value = false
                val error = StringResources.getLocalizedString(R.string.folder_type_not_supported)
                val message = StringResources.getLocalizedString(R.string.folder_type_mixed_not_supported)
                contentState.value = ErrorState2(error, message)
            }
        }
    }

    /**
     * Removes every continue-watching entry whose MediaItemKeys key matches the given item and
     * republishes at once, without checking any request id. Does nothing when no continue-watching
     * section exists.
     */
    fun removeContinueWatchingItem(item: MediaItem) {
        val continueWatchingIndex = sections.indexOfFirst { it is ContinueWatchingContent }
        if (continueWatchingIndex < 0) return
        val continueWatching = sections[continueWatchingIndex] as ContinueWatchingContent
        val updatedItems = continueWatching.media
            .filterNot { ActorIdCodec.mediaKey(it) == ActorIdCodec.mediaKey(item) }
        sections[continueWatchingIndex] = ContinueWatchingContent(media = updatedItems)
        contentState.value = ContentState(mergeEmptySections(sections))
    }

    // --- Data loading ---

    suspend fun loadContinueWatching(resource: PlexResource): ContinueWatchingContent {
        // Never throws except on cancellation: a missing client or a failed or timed-out on-deck
        // fetch returns a ContinueWatchingContent carrying an error.
        val c = client ?: return ContinueWatchingContent(error = "Client not initialized")
        return try {
            val onDeckItems = retryWithBackoff(TIMEOUT_MS) {
                c.getContinueWatching(resource)
            }
            ContinueWatchingContent(media = onDeckItems.map { PlexMediaWrapper(it, resource) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Error loading continue watching", e)
            ContinueWatchingContent(error = getErrorMessage(e))
        }
    }

    /**
     * Returns null on any failure so that missing resume items never fail the whole Emby load.
     */
    private suspend fun loadEmbyResumeItems(service: EmbyClient): List<EmbyItem>? {
        return try {
            retryWithBackoff(TIMEOUT_MS) { service.getResumeItems() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to load Emby resume items", e)
            null
        }
    }

    /**
     * With a loadingTracker the fetch runs through runLimited instead of the TIMEOUT_MS timeout.
     * Errors produce a SectionWithMedia carrying an error message, so every view still gets a row.
     */
    suspend fun loadLatestItems(
        view: EmbyView,
        service: EmbyClient,
        loadingTracker: RequestLimiter? = null,
    ): SectionWithMedia {
        return try {
            val latestItems = if (loadingTracker != null) {
                loadingTracker.runLimited { service.getLatestItems(view) }
            } else {
                retryWithBackoff(TIMEOUT_MS) { service.getLatestItems(view) }
            }
            SectionWithMedia(
                section = EmbySectionWrapper(view, service.connectConfig, service.auth, service.serverType),
                latestMedia = latestItems.map { EmbyMediaWrapper(it, service.connectConfig, service.auth, service.serverType) },
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Failed to load latest items for view ${view.name}", e)
            SectionWithMedia(
                section = EmbySectionWrapper(view, service.connectConfig, service.auth, service.serverType),
                error = getErrorMessage(e),
            )
        }
    }

    /**
     * This is the Plex counterpart of loadLatestItems: every view yields a row, and a missing
     * client or a failed fetch becomes an error on that row.
     */
    suspend fun loadSectionMedia(
        view: PlexSection,
        resource: PlexResource,
        loadingTracker: RequestLimiter? = null,
    ): SectionWithMedia {
        val c = client ?: return SectionWithMedia(
            section = FeedItemSource(view),
            error = "Client not initialized"
        )
        return try {
            val sectionItems = if (loadingTracker != null) {
                loadingTracker.runLimited { c.getSectionLatest(resource, view.key, "addedAt", 10) }
            } else {
                retryWithBackoff(TIMEOUT_MS) { c.getSectionLatest(resource, view.key, "addedAt", 10) }
            }
            SectionWithMedia(
                section = FeedItemSource(view),
                latestMedia = sectionItems.map { PlexMediaWrapper(it, resource) },
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Error loading section media for ${view.title}", e)
            SectionWithMedia(
                section = FeedItemSource(view),
                error = getErrorMessage(e),
            )
        }
    }

    fun isCurrentRequest(requestId: Int): Boolean {
        // Only meaningful for Emby loads; Plex loads check refreshId instead.
        return requestId == contentRequestId
    }

    fun publishSections(requestId: Int) {
        if (!isCurrentRequest(requestId)) return
        // An empty list is never published, so whatever state is already showing stays visible.
        if (sections.isNotEmpty()) {
            contentState.value = ContentState(mergeEmptySections(sections))
        }
    }

    private fun handleLoadError(error: Exception) {
        HMLog.e(TAG, "Error loading media server content", error)
        val message = getErrorMessage(error)

        // Once content is showing, an error only raises a toast and the content stays; before
        // that, it replaces the screen with an error state.
        if (contentState.value is ContentState) {
            toastMessage.value = message
        } else {
            val errorTitle = StringResources.getLocalizedString(R.string.error_title)
            contentState.value = ErrorState2(errorTitle, message)
        }
    }

    private fun buildSections(sections: List<EmbyView>, client: EmbyClient, existingMediaItems: List<SectionWithMedia>) {
        // The parameter named sections shadows the field, so this.sections is the shared list.
        // Header and library rows are dropped, but a continue-watching entry stays.
        this.sections.removeAll { it is MyMediaContent || it is SectionWithMedia }
        val mediumWrappers = sections
            .map { EmbySectionWrapper(it, client.connectConfig, client.auth, client.serverType) }
        if (mediumWrappers.isNotEmpty()) {
            // The header goes to index 0, ahead of any continue-watching entry that was kept.
            this.sections.add(0, MyMediaContent(ArrayList(mediumWrappers)))
        }
        for (mediumWrapper in mediumWrappers) {
            val existingItem = existingMediaItems.find { it.section.id == mediumWrapper.view.id }
            this.sections.add(
                existingItem?.copy(section = mediumWrapper) ?: SectionWithMedia(section = mediumWrapper)
            )
        }
    }

    private fun showLoadError() {
        // Uses the first library error found, and falls back to a generic localized message.
        val message = sections.filterIsInstance<SectionWithMedia>().firstNotNullOfOrNull { it.error }
            ?: StringResources.getLocalizedString(R.string.failed_refresh_all_sections)
        val errorTitle = StringResources.getLocalizedString(R.string.error_title)
        contentState.value = ErrorState2(errorTitle, message)
    }

    fun onRefreshIntervalChanged(refreshInterval: Long) {
        // Ignored when the value is unchanged, when no content is showing, or while a refresh is
        // running.
        if (refreshInterval == timeoutMs) return
        if (contentState.value !is ContentState || refreshingState.value == true) return
        // A token is taken only when requestClock.pending is null; the job then applies the value
        // only if both request counters and the token still match what was captured here.
        val generation = if (requestClock.pending == null) requestClock.nextToken() else null
        if (generation != null) {
            val plexRequestId = refreshId
            val embyRequestId = contentRequestId
            pendingUpdateJob = viewModelScope.launch {
                if (plexRequestId != refreshId || embyRequestId != contentRequestId || requestClock.token != generation) {
                    return@launch
                }
                timeoutMs = refreshInterval
            }
        }
    }

    companion object {
        private const val TAG = "MediaServerContentViewModel"
        /**
         * Passed to retryWithBackoff for each fetch that is not run through a
         * RequestLimiter.
         */
        private const val TIMEOUT_MS = 600L
    }
}
