/*
 * Holds the favorites screen's sources, selection and media items as LiveData and caches loaded
 * items per source id. refreshSources rebuilds the list and picks a selection, selectSource
 * switches to it, and loadMedia serves the cache or launches a LoadSourceCoroutine. Each new load
 * or reset bumps requestCounter, and that coroutine only writes while its id is current, so an
 * older load never overwrites a newer one.
 */
package app.ui.favorites

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.PlaybackRecord
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.PlayerSource

class MediaSourceViewModel(
    private val sourcesLoader: () -> List<PlayerSource>,
    val mediaLoader: suspend (PlayerSource) -> List<PlaybackRecord>,
    val failureMessageProvider: (Exception) -> String,
) : ViewModel() {

    constructor() : this(
        repository = CatalogWork(getAppGlobal()),
    )

    constructor(application: Application) : this(
        repository = CatalogWork(application),
    )

    /**
     * Through SourceLoadReference, plex sources go to loadFromPlex and every other type to
     * loadFromMediaServer.
     */
    private constructor(repository: CatalogWork) : this(
        sourcesLoader = repository::sources,
        mediaLoader = SourceLoadReference(repository)::invoke,
        failureMessageProvider = LazyFactory2(0),
    )

    private var currentJob: Job? = null
    /**
     * LoadSourceCoroutine compares its captured id against this to detect that it is stale.
     */
    var requestCounter: Long = 0

    val loadingState = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loadingState

    val errorState = MutableLiveData<String?>()
    val errorLive: LiveData<String?> = errorState

    private val sourceList = MutableLiveData<List<FavoriteMediaSource>>()
    val sourceListLive: LiveData<List<FavoriteMediaSource>> = sourceList

    private val selectedSource = MutableLiveData<FavoriteMediaSource?>()
    val selectedSourceLive: LiveData<FavoriteMediaSource?> = selectedSource

    val mediaItems = MutableLiveData<List<PlaybackRecord>>()
    val mediaItemsLive: LiveData<List<PlaybackRecord>> = mediaItems

    /**
     * An entry lets loadMedia show those items without launching a load; emptied when no sources
     * remain.
     */
    val mediaCache = LinkedHashMap<String, List<PlaybackRecord>>()

    fun refreshSources(forceReload: Boolean) {
        val filteredSources =
            sourcesLoader()
                .filter { source -> source.type in setOf("plex", "emby", "jellyfin", "feiniu") }
                .map { source ->
                    FavoriteMediaSource(
                        id = source.id.toString(),
                        name = source.name ?: "Unknown Source",
                        type = source.type,
                        playerSource = source,
                    )
                }
        
        sourceList.value = filteredSources

        val previousSelection = selectedSource.value
        // Keeps the previous selection if its id is still listed, else the first source; for
        // example, previous id "7" with sources "2","5" selects "2".
        val nextSelection = filteredSources.firstOrNull { it.id == previousSelection?.id }
            ?: filteredSources.firstOrNull()

        // Bumping the counter makes any running load stale before all state is reset.
        if (nextSelection == null) {
            requestCounter += 1
            currentJob?.cancel()
            selectedSource.value = null
            mediaItems.value = emptyList()
            errorState.value = null
            loadingState.value = false
            mediaCache.clear()
            return
        }

        // Dropping the entry forces the following selectSource to fetch fresh items instead of
        // reusing the cache.
        if (forceReload || previousSelection != nextSelection) {
            mediaCache.remove(nextSelection.id)
        }
        selectSource(nextSelection)
    }

    fun loadMedia(source: FavoriteMediaSource) {
        requestCounter += 1
        val requestId = requestCounter
        currentJob?.cancel()

        errorState.value = null

        // Check cache first
        val cachedItems = mediaCache[source.id]
        if (cachedItems != null) {
            mediaItems.value = cachedItems
            // Needed because the cancelled job is now stale and will not clear the flag in its
            // finally block.
            loadingState.value = false
            return
        }

        currentJob = viewModelScope.launch {
            LoadSourceCoroutine(this@MediaSourceViewModel, source, requestId).run()
        }
    }

    /**
     * Without a selection, the source list is rebuilt instead, which may select the first source.
     */
    fun reload() {
        selectedSource.value?.let { source ->
            mediaCache.remove(source.id)
            loadMedia(source)
        } ?: refreshSources(forceReload = false)
    }

    fun selectSource(mediaSource: FavoriteMediaSource) {
        val previousSource = selectedSource.value
        val isSameSource = previousSource?.id == mediaSource.id
        selectedSource.value = mediaSource
        
        // Reselecting the same id keeps old items visible while they reload.
        if (!isSameSource) {
            mediaItems.value = emptyList()
        }
        loadMedia(mediaSource)
    }

}
