/*
 * Loads a media server's home rows (a continue-watching row, a views row for Emby-style servers
 * and one row of latest items per section) into one working list and publishes copies of it as UI
 * state, with one path for Plex and one for emby, jellyfin and feiniu sources. setFolder must run
 * first: it stores the folder, creates the client for the first source's type and starts the first
 * load, and refresh, the row refreshes, removal and navigation all depend on what it stored. Each
 * full load takes a new generation number, so late results from an older load are dropped. Row
 * refreshes mark a row by swapping in a new instance and later write their result back to wherever
 * that exact instance sits.
 */
package com.melrelio.app.ui.mediaserver

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseMediaSection
import com.melrelio.app.service.ContinueWatchingContent
import com.melrelio.app.service.MediaContentItem
import com.melrelio.app.service.MyMediaContent
import com.melrelio.app.service.SectionWithMedia
import com.melrelio.app.service.emby.EmbyClient
import com.melrelio.app.service.emby.EmbyItem
import com.melrelio.app.service.emby.EmbyMediaWrapper
import com.melrelio.app.service.emby.EmbySectionWrapper
import com.melrelio.app.service.emby.EmbyView
import app.plex.PlexApiClient
import com.melrelio.app.service.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSection
import com.melrelio.app.service.plex.PlexSectionWrapper
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import mediakey.mediaKey
import app.analytics.StringResources

class MediaServerContentViewModel : ViewModel() {
    
    /**
     * Screen state: Loading while a full load runs, Content with a snapshot of the rows, Empty
     * when Plex lists no sections or the Emby path ends with no rows, Error with a title and
     * message.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Content(val contentItems: List<MediaContentItem>) : UiState()
        object Empty : UiState()
        data class Error(val title: String, val message: String) : UiState()
    }
    
    /**
     * One-shot navigation request; openSectionList emits it with the stored folder attached.
     */
    sealed class NavigationEvent {
        data class OpenVideoList(val section: BaseMediaSection, val mediaFolder: MediaFolder) : NavigationEvent()
    }

    /**
     * Result of removeContinueWatching; the LiveData holding it is nullable so clearRemoveState
     * can reset it once the UI has handled it.
     */
    sealed class ActionState {
        data class Error(val message: String) : ActionState()
        object Success : ActionState()
    }
    
    private val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> get() = _uiState

    /**
     * Refresh indicator: only refresh sets it to true, and a finished load or an unsupported type
     * sets it back to false.
     */
    private val _loadingState = MutableLiveData<Boolean>()
    val loadingStateLive: LiveData<Boolean> get() = _loadingState

    private val _title = MutableLiveData<String>()
    val titleStateLive: LiveData<String> get() = _title

    /**
     * Set by setFolder; refresh and refreshContinueWatching read the first source's type from it
     * to choose the Plex or Emby path.
     */
    private var folder: MediaFolder? = null
    /**
     * Created in setFolder for Plex folders and reused by every later Plex call; stays null for
     * other server types.
     */
    private var plexClient: PlexApiClient? = null
    /**
     * Set by initEmbyClient, or null when construction failed; loadEmbyContent turns null into a
     * configuration error.
     */
    private var embyClient: EmbyClient? = null
    /**
     * Working list that all loaders and row refreshes edit in place; the UI only receives copies
     * made with toList, so later edits never change a list already published.
     */
    private var contentItems = mutableListOf<MediaContentItem>()
    // Bumped on every load so results of superseded loads are dropped
    private var loadGeneration = 0
    
    /**
     * Carries NavigationEvent values from openSectionList; LiveData keeps the last value and hands
     * it to any new observer.
     */
    private val _openListEvent = MutableLiveData<MediaServerContentViewModel.NavigationEvent>()
    val openListEvents: LiveData<MediaServerContentViewModel.NavigationEvent> get() = _openListEvent

    /**
     * Null means no pending result; set to Success or Error by removeContinueWatching.
     */
    private val _removeState = MutableLiveData<ActionState?>()
    val removeStateLive: LiveData<ActionState?> get() = _removeState

    /**
     * Routes on the first source's type only; for example sources [emby, plex] take the Emby path.
     * A Plex folder without a plexResource gets no client and no load, so no UI state is set.
     */
    fun setFolder(folder: MediaFolder) {
        this@MediaServerContentViewModel.folder = folder
        _title.value = folder.name

        when (folder.sources.firstOrNull()?.type) {
            "plex" -> {
                if (folder.plexResource != null) {
                    plexClient = PlexApiClient.getInstance(AppGlobal.instance)
                    loadPlexContent()
                }
            }
            "emby", "jellyfin", "feiniu" -> {
                folder.sources.firstOrNull()?.let { source ->
                    initEmbyClient(source)
                    loadEmbyContent()
                }
            }
            else -> {
                _uiState.value = UiState.Error(
                    StringResources.getString(R.string.unsupported_media_type),
                    StringResources.getString(R.string.unsupported_server_type)
                )
            }
        }
    }

    /**
     * When the folder, its plexResource or the client is missing it only logs and returns, without
     * showing Loading or an error. Otherwise the continue-watching row and every section's latest
     * items are fetched concurrently and published together once all have returned.
     */
    private fun loadPlexContent() {
        val mediaFolder = folder
        if (mediaFolder == null) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "mediaFolder is null, cannot load content")
            return
        }
        val plexResource = mediaFolder.plexResource
        if (plexResource == null) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "plexResource is null, cannot load content")
            return
        }
        val client = plexClient
        if (client == null) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "plexClient is null, cannot load content")
            return
        }

        _uiState.value = UiState.Loading
        // Example: load A takes generation 1, a refresh starts load B with 2; when A's requests
        // return, 1 != 2 and A's rows are dropped.
        val generation = ++loadGeneration
        viewModelScope.launch {
            try {
                // The connection is looked up once and stored on the resource. Later loads reuse
                // it without looking it up here again.
                if (plexResource.currentConnection == null) {
                    val connection = client.prepareServer(plexResource)
                    if (connection != null) {
                        plexResource.currentConnection = connection
                    } else {
                        // Lands in the catch below, so the screen shows Error with this message.
                        throw Exception("Could not establish connection to server")
                    }
                }

                // Rows from the previous load are discarded before the section list is fetched.
                contentItems.clear()
                val sections = client.getSections(plexResource)
                
                // An empty section list shows Empty without asking for continue watching at all.
                if (sections.isNotEmpty()) {
                    val continueJob = async {
                        loadPlexContinueWatching(plexResource)
                    }
                    
                    // One coroutine per section; awaitAll returns results in the order of
                    // sections, so rows keep the server's section order whichever request finishes
                    // first.
                    val sectionJobs = sections.map { section ->
                        async { loadPlexSectionMedia(section, plexResource) }
                    }
                    
                    val continueContent = continueJob.await()
                    val sectionResults = sectionJobs.awaitAll()
                    // A newer load has started meanwhile; its rows win and this result is dropped.
                    if (!isCurrentGeneration(generation)) return@launch
                    // In this path the continue-watching row always goes first, even when empty or
                    // carrying an error, unlike the Emby path, which leaves out an empty one.
                    contentItems.add(continueContent)
                    
                    sectionResults.forEach { sectionWithMedia ->
                        contentItems.add(sectionWithMedia)
                    }
                    
                    _uiState.setValue(UiState.Content(contentItems.toList()))
                } else {
                    _uiState.value = UiState.Empty
                }
            } catch (e: Exception) {
                // Reached by a failed connection or section-list fetch; per-row failures never get
                // here because the row loaders return them as rows with an error.
                SentryLogcatAdapter.e("MediaServerContentViewModel", "Error loading content", e)
                _uiState.value = UiState.Error(
                    StringResources.getString(R.string.loading_failed),
                    e.message ?: StringResources.getString(R.string.ui_unknown_error)
                )
            } finally {
                _loadingState.value = false
            }
        }
    }


    /**
     * Does not throw: failures, including a missing client, become a ContinueWatchingContent
     * holding an error message, so one bad request shows inside its row instead of failing the
     * whole screen.
     */
    private suspend fun loadPlexContinueWatching(plexResource: PlexResource): ContinueWatchingContent {
        val client = plexClient ?: return ContinueWatchingContent(error = "Client not initialized")
        
        return try {
            val rawMediaList = client.getContinueWatching(plexResource)
            val wrappedList = rawMediaList.map { PlexMediaWrapper(it, plexResource) }
            ContinueWatchingContent(wrappedList)
        } catch (e: Exception) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "Error loading continue watching", e)
            val errorMessage = e.message ?: StringResources.getString(R.string.continue_watching_loading_failed)
            ContinueWatchingContent(error = errorMessage)
        }
    }

    /**
     * Fetches at most 10 latest items for the section; on failure it returns the same section
     * carrying an error, keeping the section's place in the list.
     */
    private suspend fun loadPlexSectionMedia(
        section: PlexSection,
        plexResource: PlexResource
    ): SectionWithMedia {
        val client = plexClient ?: return SectionWithMedia(
            PlexSectionWrapper(section), 
            error = "Client not initialized"
        )
        
        return try {
            val rawMedia = client.getSectionLatest(plexResource, section.key, limit = 10)
            val wrappedMedia = rawMedia.map { PlexMediaWrapper(it, plexResource) }
            SectionWithMedia(
                PlexSectionWrapper(section), 
                wrappedMedia
            )
        } catch (e: Exception) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "Error loading section media for ${section.title}", e)
            SectionWithMedia(
                PlexSectionWrapper(section), 
                error = e.message ?: StringResources.getString(R.string.loading_failed)
            )
        }
    }

    private fun initEmbyClient(source: PlayerSource) {
        // If the constructor throws, embyClient is cleared, and loadEmbyContent then shows the
        // configuration error.
        try {
            embyClient = EmbyClient(source)
            // A client without auth is still kept and used; only a warning is logged.
            if (embyClient?.auth == null) {
                SentryLogcatAdapter.w("MediaServerContentViewModel", "Emby client initialized without auth")
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "Failed to initialize Emby client", e)
            embyClient = null
        }
    }

    /**
     * Rows appear in stages: the view list and resume items are requested together, placeholder
     * sections are published as soon as views arrive, each section fills in as its own request
     * returns, and the continue-watching row is inserted last.
     */
    private fun loadEmbyContent() {
        if (embyClient == null) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "embyClient is null, cannot load content")
            _uiState.value = UiState.Error(
                StringResources.getString(R.string.server_configuration_error),
                StringResources.getString(R.string.server_not_configured)
            )
            return
        }

        // Gives a non-null local for the coroutine; the null case was already handled above.
        val client = embyClient ?: return

        _uiState.value = UiState.Loading
        val generation = ++loadGeneration
        viewModelScope.launch {
            try {
                contentItems.clear()
                // Both helpers turn errors into empty lists, so a failed request removes rows
                // rather than raising Error; if both fail the screen shows Empty.
                val viewsJob = async { loadEmbyViews(client) }
                val continueJob = async { loadEmbyResumeItems(client) }

                val views = viewsJob.await()
                if (!isCurrentGeneration(generation)) return@launch
                if (views.isNotEmpty()) {
                    addEmbyViews(views, client)
                    // Placeholders go out right away, so section headers show before any latest
                    // items arrive.
                    publishContent(generation)
                    // Each view loads in a child coroutine, so sections fill in one at a time in
                    // whatever order requests finish. viewModelScope runs on the main thread, so
                    // these children and this body interleave only at suspension points and never
                    // edit contentItems at the same moment.
                    views.forEach { view ->
                        launch {
                            val section = loadEmbyViewLatest(view, client)
                            if (!isCurrentGeneration(generation)) return@launch
                            replaceSection(section)
                            publishContent(generation)
                        }
                    }
                }

                // Awaited after the children start, so the continue row may be inserted before or
                // after some sections are filled.
                val continueItems = continueJob.await()
                if (!isCurrentGeneration(generation)) return@launch
                addContinueWatchingItems(continueItems, client)
                // Empty only when there were no views and no resume items.
                if (contentItems.isEmpty()) {
                    _uiState.value = UiState.Empty
                } else {
                    publishContent(generation)
                }
            } catch (e: Exception) {
                SentryLogcatAdapter.e("MediaServerContentViewModel", "Error loading Emby content", e)
                // A superseded load stays silent so it cannot overwrite the newer load's state.
                if (isCurrentGeneration(generation)) {
                    _uiState.value = UiState.Error(
                        StringResources.getString(R.string.loading_failed),
                        e.message ?: StringResources.getString(R.string.ui_unknown_error)
                    )
                }
            } finally {
                if (isCurrentGeneration(generation)) {
                    _loadingState.value = false
                }
            }
        }
    }

    private fun isCurrentGeneration(generation: Int): Boolean {
        return generation == loadGeneration
    }

    private fun publishContent(generation: Int) {
        // An empty list is never published, so it cannot replace the Loading or Empty state with
        // blank Content.
        if (!isCurrentGeneration(generation) || contentItems.isEmpty()) return
        _uiState.setValue(UiState.Content(contentItems.toList()))
    }

    /**
     * Matches by section key; if the placeholder is gone, for example because a later load rebuilt
     * the rows, the result is dropped.
     */
    private fun replaceSection(updatedSection: SectionWithMedia) {
        val sectionKey = updatedSection.section.sectionKey
        val index = contentItems.indexOfFirst { item ->
            item is SectionWithMedia && item.section.sectionKey == sectionKey
        }
        if (index >= 0) {
            contentItems[index] = updatedSection
        }
    }

    /**
     * Drops any previous continue row first, so there is at most one, and an empty list leaves
     * none. Example: [MyMedia, S1, S2] becomes [MyMedia, Continue, S1, S2]; with no views, an
     * empty list becomes [Continue].
     */
    private fun addContinueWatchingItems(items: List<EmbyItem>, client: EmbyClient) {
        contentItems.removeAll { it is ContinueWatchingContent }
        if (items.isEmpty()) return

        val wrappedItems = items.map { EmbyMediaWrapper(it, client.connectConfig, client.auth, client.type) }
        val continueContent = ContinueWatchingContent(wrappedItems)
        val insertIndex = if (contentItems.firstOrNull() is MyMediaContent) 1 else 0
        contentItems.add(insertIndex, continueContent)
    }

    private suspend fun loadEmbyViews(client: EmbyClient): List<EmbyView> {
        return try {
            client.getUserViews()
        } catch (e: Exception) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "Failed to load Emby views", e)
            emptyList()
        }
    }

    private suspend fun loadEmbyResumeItems(client: EmbyClient): List<EmbyItem> {
        return try {
            client.getResumeItems()
        } catch (e: Exception) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "Failed to load Emby resume items", e)
            emptyList()
        }
    }

    /**
     * Replaces the views row and every section row while keeping any continue row: the views row
     * goes to index 0 and one loading placeholder per view is appended in the server's view order.
     */
    private fun addEmbyViews(views: List<EmbyView>, client: EmbyClient) {
        contentItems.removeAll { it is MyMediaContent || it is SectionWithMedia }
        val wrappedViews = views.map { EmbySectionWrapper(it, client.connectConfig, client.auth, client.type) }
        contentItems.add(0, MyMediaContent(wrappedViews))
        views.forEach { view ->
            contentItems.add(
                SectionWithMedia(
                    EmbySectionWrapper(view, client.connectConfig, client.auth, client.type),
                    isLoading = true
                )
            )
        }
    }

    /**
     * Returns the filled section or the same section carrying an error message; it does not throw,
     * so one failing view cannot cancel the sibling coroutines started by the same load.
     */
    private suspend fun loadEmbyViewLatest(view: EmbyView, client: EmbyClient): SectionWithMedia {
        return try {
            val items = client.getLatestItems(view.id)
            SectionWithMedia(
                section = EmbySectionWrapper(view, client.connectConfig, client.auth, client.type),
                latestMedia = items.map { EmbyMediaWrapper(it, client.connectConfig, client.auth, client.type) }
            )
        } catch (e: Exception) {
            SentryLogcatAdapter.e("MediaServerContentViewModel", "Failed to load latest items for view ${view.name}", e)
            SectionWithMedia(
                section = EmbySectionWrapper(view, client.connectConfig, client.auth, client.type),
                error = e.message ?: StringResources.getString(R.string.loading_failed)
            )
        }
    }

    fun onRefresh() {
    }

    /**
     * Reuses the client created by setFolder instead of building a new one; a missing or unknown
     * type turns the indicator off and shows the unsupported-type error.
     */
    fun refresh() {
        _loadingState.value = true
        when (folder?.sources?.firstOrNull()?.type) {
            "plex" -> loadPlexContent()
            "emby", "jellyfin", "feiniu" -> loadEmbyContent()
            else -> {
                _loadingState.value = false
                _uiState.value = UiState.Error(
                    StringResources.getString(R.string.unsupported_media_type),
                    StringResources.getString(R.string.unsupported_server_type)
                )
            }
        }
    }

    /**
     * The server call goes through the wrapper's own route, and the local row changes only after
     * that call succeeds; any failure, including an unsupported media type, ends as an Error in
     * removeStateLive.
     */
    fun removeContinueWatching(media: BaseMedia) {
        viewModelScope.launch {
            try {
                when (media) {
                    is PlexMediaWrapper -> {
                        val client = plexClient ?: throw Exception(StringResources.getString(R.string.server_not_configured))
                        client.removeFromContinueWatching(media.plexResource, media.plexMedia.ratingKey)
                    }

                    is EmbyMediaWrapper -> {
                        media.getEmbyClient().hideFromResume(media.embyItem.id)
                    }

                    else -> throw Exception("This media source does not support removing continue watching")
                }
                removeContinueWatchingItem(media)
                _removeState.value = ActionState.Success
            } catch (e: Exception) {
                SentryLogcatAdapter.e("MediaServerContentViewModel", "Failed to remove continue watching item", e)
                _removeState.value = ActionState.Error(
                    e.message ?: StringResources.getString(R.string.continue_watching_remove_failed)
                )
            }
        }
    }

    private fun removeContinueWatchingItem(media: BaseMedia) {
        val continueIndex = contentItems.indexOfFirst { it is ContinueWatchingContent }
        // Nothing to update when no continue row is shown.
        if (continueIndex < 0) return

        val continueContent = contentItems[continueIndex] as ContinueWatchingContent
        // Keep every item whose media key differs from the removed one
        val remainingMedia = continueContent.media.filter { item ->
            item.mediaKey() != media.mediaKey()
        }
        contentItems[continueIndex] = continueContent.copy(remainingMedia, false, null)
        _uiState.value = UiState.Content(contentItems.toList())
    }

    /**
     * Call after the UI has shown the result, so the same value is not handled again when an
     * observer reattaches.
     */
    fun clearRemoveState() {
        _removeState.value = null
    }

    fun openSectionList(section: BaseMediaSection) {
        // Does nothing before setFolder has stored a folder.
        val mediaFolder = folder ?: return
        _openListEvent.value = NavigationEvent.OpenVideoList(section, mediaFolder)
    }

    /**
     * Does nothing without a continue row. For Plex a failure comes back as an error row; for Emby
     * it comes back as an empty row, since the resume loader turns errors into an empty list.
     */
    fun refreshContinueWatching() {
        viewModelScope.launch {
            val index = contentItems.indexOfFirst { it is ContinueWatchingContent }
            if (index == -1) return@launch

            val continueContent = contentItems[index] as ContinueWatchingContent
            // A new instance, so the identity lookup below finds only this mark and not an equal
            // row.
            val loadingContent = ContinueWatchingContent(continueContent.media, true, null)
            contentItems[index] = loadingContent
            _uiState.value = UiState.Content(contentItems.toList())

            val refreshed = when (folder?.sources?.firstOrNull()?.type) {
                "plex" -> {
                    val resource = folder?.plexResource
                    if (resource != null) {
                        loadPlexContinueWatching(resource)
                    } else {
                        null
                    }
                }

                "emby", "jellyfin", "feiniu" -> {
                    val client = embyClient
                    if (client != null) {
                        val rawItems = loadEmbyResumeItems(client)
                        ContinueWatchingContent(
                            rawItems.map { EmbyMediaWrapper(it, client.connectConfig, client.auth, client.type) }
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }

            // When no source or client is available, the row is put back as it was before the
            // loading mark. A full refresh may have cleared or shifted the rows meanwhile, so the
            // marked row is looked up again; once it is gone the result is dropped.
            val currentIndex = contentItems.indexOfFirst { it === loadingContent }
            if (currentIndex == -1) return@launch
            contentItems[currentIndex] = refreshed ?: continueContent
            _uiState.value = UiState.Content(contentItems.toList())
        }
    }

    /**
     * Same marking scheme as refreshContinueWatching but keyed by section key; without a usable
     * client or for an unknown section type the original row is written back, lifting the loading
     * mark with the old media.
     */
    fun refreshSection(section: BaseMediaSection) {
        viewModelScope.launch {
            val index = contentItems.indexOfFirst { it is SectionWithMedia && it.section.sectionKey == section.sectionKey }
            if (index == -1) return@launch

            val sectionWithMedia = contentItems[index] as SectionWithMedia
            // A new instance, so the identity lookup below finds only this mark.
            val loadingSection = SectionWithMedia(sectionWithMedia.section, sectionWithMedia.latestMedia, true, null)
            contentItems[index] = loadingSection
            _uiState.value = UiState.Content(contentItems.toList())

            val refreshed = when (section) {
                is PlexSectionWrapper -> {
                    val resource = folder?.plexResource
                    if (resource != null && plexClient != null) {
                        loadPlexSectionMedia(section.plexSection, resource)
                    } else {
                        sectionWithMedia
                    }
                }

                is EmbySectionWrapper -> {
                    val client = embyClient
                    if (client != null) {
                        loadEmbyViewLatest(section.embyView, client)
                    } else {
                        sectionWithMedia
                    }
                }

                else -> sectionWithMedia
            }
            // A full refresh may have cleared or shifted the rows meanwhile, so the marked row is
            // looked up again; once it is gone the result is dropped.
            val currentIndex = contentItems.indexOfFirst { it === loadingSection }
            if (currentIndex == -1) return@launch
            contentItems[currentIndex] = refreshed
            _uiState.value = UiState.Content(contentItems.toList())
        }
    }

    fun getFolder(): MediaFolder? = folder

    companion object
}
