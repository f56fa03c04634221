/*
 * Holds the favorites screen state as LiveData: the listed player sources, the selected source,
 * and the media loaded for it. refreshSources rebuilds the list and picks a selection.
 * selectSource sets the selection and calls loadMedia, which serves items from a per-source cache
 * or launches a load. A generation counter shared by these paths lets only the newest request
 * write results.
 */
package favorites

import app.ui.favorites.FavoriteMediaSource
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.AppContexts
import app.model.PlayerSource
import app.data.model.MediaItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaSourceViewModel(
    val sources: () -> List<PlayerSource>,
    val load: suspend (PlayerSource) -> List<MediaItem>,
    val failureMessage: (Exception) -> String
) : ViewModel() {
    var loadJob: Job? = null
    /**
     * Bumped by every loadMedia call and by the reset when no source is left. A running load
     * compares its captured value against this before touching any state.
     */
    var loadGeneration: Long = 0L
    val _loading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = _loading
    val _error = MutableLiveData<String?>()
    val error: MutableLiveData<String?> = _error
    val _sourceList = MutableLiveData<List<FavoriteMediaSource>>()
    val sourceList: MutableLiveData<List<FavoriteMediaSource>> = _sourceList
    val _selectedSource = MutableLiveData<FavoriteMediaSource?>()
    val selectedSource: MutableLiveData<FavoriteMediaSource?> = _selectedSource
    val _mediaItems = MutableLiveData<List<MediaItem>>()
    val mediaItems: MutableLiveData<List<MediaItem>> = _mediaItems
    /**
     * Keyed by source id. Entries are written only by loads that were still current when they
     * finished. They are removed on swipe refresh and when refreshSources changes the selection,
     * and all of them are cleared when no source remains.
     */
    val mediaCache = LinkedHashMap<String, List<MediaItem>>()

    constructor() : this(CatalogApiClient(AppContexts.getAppGlobal()))

    constructor(application: Application) : this(CatalogApiClient(application))

    private constructor(repository: CatalogApiClient) : this(
        SourcesReference(0, repository, CatalogApiClient::class.java, "sources", "sources()Ljava/util/List;", 0),
        LoadReference(
            2,
            repository,
            CatalogApiClient::class.java,
            "load",
            "load(Lcom/melrelio/app/data/entity/PlayerSource;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
        ) as suspend (PlayerSource) -> List<MediaItem>,
        ErrorMessageMapper(0) as (Exception) -> String
    )

    fun refreshSources() {
        val availableSources = sources()
        // Only the types plex, emby, jellyfin and feiniu are kept, and a source without a name is
        // shown as Unknown Source.
        val supportedSources = availableSources.filter {
            setOf("plex", "emby", "jellyfin", "feiniu").contains(it.type)
        }
        val sourceItems = supportedSources.map {
            FavoriteMediaSource(it.id.toString(), it.name ?: "Unknown Source", it.type, it)
        }
        _sourceList.value = sourceItems
        val currentSelected = _selectedSource.value
        var newSelected = sourceItems.firstOrNull { it.id == currentSelected?.id }
        if (newSelected == null) {
            newSelected = sourceItems.firstOrNull()
        }

        val cache = mediaCache
        if (newSelected == null) {
            loadGeneration += 1L
            loadJob?.cancel()
            _selectedSource.value = null
            _mediaItems.value = emptyList()
            _error.value = null
            _loading.value = false
            cache.clear()
            return
        }

        // When the old and new selections are not equal, the new source's cached list is dropped,
        // so selecting it fetches fresh items.
        if (currentSelected != newSelected) {
            cache.remove(newSelected.id)
        }
        selectSource(newSelected)
    }

    fun loadMedia(source: FavoriteMediaSource) {
        // For example, two quick calls take generations 5 and 6. If the first finishes late, its 5
        // no longer matches, so its items, error and loading flag are discarded.
        val generation = ++loadGeneration
        loadJob?.cancel()
        _error.value = null
        val cached = mediaCache[source.id]
        // A cache hit has already bumped the generation and cancelled any running load, so a stale
        // load cannot overwrite the cached list.
        if (cached != null) {
            _mediaItems.value = cached
            _loading.value = false
            return
        }
        loadJob = viewModelScope.launch {
            _loading.value = true
            // Results, errors and the loading flag are written only while no newer load or reset
            // has bumped loadGeneration.
            try {
                val items = load(source.playerSource)
                if (generation == loadGeneration) {
                    mediaCache[source.id] = items
                    _mediaItems.value = items
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled job ends without being reported as an
                // error.
                throw e
            } catch (e: Exception) {
                if (generation == loadGeneration) {
                    _error.value = failureMessage(e)
                }
            } finally {
                if (generation == loadGeneration) {
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Pull to refresh: the selected source's list is fetched again past the cache; with no
     * selection the source list is rebuilt.
     */
    fun onSwipeRefresh() {
        val selected = _selectedSource.value
        if (selected == null) {
            refreshSources()
        } else {
            mediaCache.remove(selected.id)
            loadMedia(selected)
        }
    }

    fun refresh() = onSwipeRefresh()

    fun selectSource(mediaSource: FavoriteMediaSource) {
        // Switching to a different source clears the shown items first, while reselecting the same
        // source keeps them visible during loadMedia.
        val sameSource = _selectedSource.value?.id == mediaSource.id
        _selectedSource.value = mediaSource
        if (!sameSource) {
            _mediaItems.value = emptyList()
        }
        loadMedia(mediaSource)
    }
}
