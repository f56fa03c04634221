/*
 * Holds one paged media list, either a Plex library section, a Plex actor's items or an Emby view,
 * and publishes the items, loading flag, empty state, sort and filter through LiveData. reload
 * launches loadItems, which picks one of three fetchers, advances the paging offset and merges
 * each new page into allItems. From allItems it rebuilds rawItems, the filtered copy that items
 * exposes; for actor listings rawItems is also sorted locally. Every reset bumps loadGeneration so
 * results from a cancelled or superseded load are dropped. The services, server and section or
 * actor id must be set before the first reload.
 */
package app.continuewatching

import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import app.data.model.ConnectConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.utils.HMLog
import app.data.model.EmbyMediaWrapper
import app.data.model.EmbySectionWrapper
import app.emby.EmbyClient
import emby.fetchEmbyPage
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.data.model.LibrarySection
import app.data.model.MediaItem
import app.plex.PlexMediaWrapper
import app.plex.FeedItemSource
import app.plex.PlexResource
import app.plex.PlexApiClient
import query.MediaQuery
import app.feed.MediaSourceType

class MediaVideoListViewModel : ViewModel() {

    var connectConfig: ConnectConfig? = null
    var accountItem: LibrarySection? = null
    var plexService: PlexApiClient? = null
    var embyService: EmbyClient? = null

    private val _items = MutableLiveData<List<MediaItem>>()
    val items: LiveData<List<MediaItem>> = _items

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _emptyState = MutableLiveData<MediaEmptyState>()
    val emptyState: LiveData<MediaEmptyState> = _emptyState

    private val _sortField = MutableLiveData<SortField>()
    val sortField: LiveData<SortField> = _sortField

    private val _sortAscending = MutableLiveData<Boolean>()
    val sortAscending: LiveData<Boolean> = _sortAscending

    private val _refreshState = MutableLiveData<MediaRefreshState>()
    val refreshState: LiveData<MediaRefreshState> = _refreshState

    private val _filterOptions = MutableLiveData<FilterOptions>()
    val filterOptions: LiveData<FilterOptions> = _filterOptions

    /**
     * Only PLEX_ACTOR is tested here: it selects the actor fetch and local sorting, and any other
     * value falls through to the Emby or Plex section path.
     */
    var itemState = MediaSourceType.SECTION
    var actorId: String? = null
    var plexServer: PlexResource? = null
    /**
     * An item offset rather than a page index: the Plex paths add the number of items received, so
     * two full pages of 30 leave it at 60, while the Emby path takes nextOffset from the result.
     */
    var currentPage = 0
    var hasMorePages = true
    var loadJob: Job? = null
    /**
     * Captured by each launched load and compared afterwards; a mismatch means a newer reset
     * happened and the old result must not touch state.
     */
    var loadGeneration = 0

    val rawItems = mutableListOf<MediaItem>()
    /**
     * allItems accumulates every fetched page unfiltered, so a local filter change can be
     * re-applied without refetching.
     */
    val allItems = mutableListOf<MediaItem>()

    /**
     * Defaults to newest release date first, before any observer reads the values.
     */
    init {
        _sortField.value = SortField.RELEASE_DATE
        _sortAscending.value = false
        _loading.value = false
    }

    /**
     * For Plex, or for an unchanged Emby filter, the list is re-filtered in memory; an Emby
     * section with a changed filter is refetched from offset 0 because the type list is part of
     * the server query.
     */
    fun applyFilter(filterOptions: FilterOptions) {
        HMLog.d("MediaVideoListViewModel", "Applying filter: $filterOptions")
        val current = _filterOptions.value ?: FilterOptions()
        val changed = current != filterOptions

        _filterOptions.value = filterOptions

        // A changed type filter on an Emby section has to be queried from the server again
        if (changed && accountItem is EmbySectionWrapper) {
            reload(true)
            return
        }

        val filtered = allItems.filter { item ->
            when (filterOptions.mediaType) {
                MediaType2.MOVIE -> item.isMovie
                MediaType2.SERIES -> item.isTvSeries
                // A BOTH or null media type keeps every item.
                MediaType2.BOTH, null -> true
            }
        }

        rawItems.clear()
        rawItems.addAll(sortForPlexActors(filtered))

        _items.value = rawItems.toList()

        // If nothing has been loaded at all, the empty state is left as it was, so an earlier
        // Loading or Error still shows.
        if (rawItems.isEmpty() && allItems.isNotEmpty()) {
            _emptyState.value = MediaEmptyState.EmptyFilter
        } else if (rawItems.isNotEmpty()) {
            _emptyState.value = MediaEmptyState.Content
        }
    }

    /**
     * With reset false this appends the next page at currentPage; with reset true it cancels the
     * running job, starts a new generation and clears both lists before fetching from offset 0.
     */
    fun reload(reset: Boolean) {
        val current = rawItems
        if (reset) {
            loadJob?.cancel()
            loadGeneration++
            currentPage = 0
            hasMorePages = true
            current.clear()
            allItems.clear()
            _items.value = emptyList()
        }

        // Read after any increment, so the coroutine below belongs to this call's generation.
        val gen = loadGeneration
        _loading.value = true

        // The Loading state appears only when nothing is shown; appending a page keeps the current
        // list visible.
        if (reset || current.isEmpty()) {
            _emptyState.value = MediaEmptyState.Loading
        }

        loadJob = viewModelScope.launch {
            loadItems(gen)
        }
    }

    fun setSort(sortField: SortField, ascending: Boolean) {
        HMLog.d("MediaVideoListViewModel", "Sorting media by ${sortField.key}, ascending: $ascending")

        _sortField.value = sortField
        _sortAscending.value = ascending

        // A reset is needed because Plex sections and Emby are sorted by the server, and actor
        // paging must restart at offset 0.
        reload(true)
    }

    /**
     * Runs on the view model scope; the offset is advanced before the generation check, which is
     * harmless because any newer reset has already set it back to 0.
     */
    private suspend fun loadItems(generation: Int) {
        try {
            val items = when {
                itemState == MediaSourceType.PLEX_ACTOR -> {
                    val loaded = fetchItems()
                    currentPage += loaded.size
                    loaded
                }
                accountItem is EmbySectionWrapper -> {
                    val result = fetchEmbySection()
                    hasMorePages = result.hasMore
                    currentPage = result.nextOffset
                    result.items
                }
                else -> {
                    val loaded = fetchItemsSorted()
                    currentPage += loaded.size
                    loaded
                }
            }

            // A stale result is discarded, leaving the lists, empty state and loading flag to the
            // newer load.
            if (generation != loadGeneration) return

            if (items.isEmpty()) {
                hasMorePages = false
                handleEmptyLoad()
            } else {
                handleLoadSuccess(items)
            }
        } catch (e: Exception) {
            HMLog.e("MediaVideoListViewModel", "Exception occurred while loading items: ${e.message}", e)

            val current = rawItems
            // An error only replaces the screen when it belongs to the current load and nothing is
            // displayed yet; a failed later page keeps the existing items.
            if (generation != loadGeneration || current.isNotEmpty()) return

            _emptyState.value = MediaEmptyState.Error(
                message = "Exception occurred: ${e.message}",
                cause = e.cause
            )
            _refreshState.value = MediaRefreshState.ERROR
        } finally {
            // Only the current generation clears the flag, so a cancelled load cannot hide a newer
            // load's spinner.
            if (generation == loadGeneration) {
                _loading.value = false
            }
        }
    }

    /**
     * Non-Plex dates drop their dashes and keep eight characters, so "2021-05-03T10:00" gives
     * 20210503; a missing or unparseable value gives Long.MIN_VALUE, which sorts first ascending
     * and last descending.
     */
    private fun parseDateKey(item: MediaItem): Long {
        if (item is PlexMediaWrapper) {
            item.plexMedia.addedAt?.let { return it.toLong() }
        } else {
            item.releaseDate?.replace("-", "")?.take(8)?.toLongOrNull()?.let { return it }
        }
        return Long.MIN_VALUE
    }

    /**
     * Plex prefers the first four characters of originallyAvailableAt, "2019-07-12" giving 2019,
     * then year; other items use the first four characters of premiereDate, giving 2021.
     */
    private fun parseYearKey(item: MediaItem): Long {
        if (item is PlexMediaWrapper) {
            val metadata = item.plexMedia
            metadata.originallyAvailableAt?.take(4)?.toLongOrNull()?.let { return it }
            metadata.year?.let { return it.toLong() }
        } else {
            item.releaseDate?.take(4)?.toLongOrNull()?.let { return it }
        }
        return Long.MIN_VALUE
    }

    private suspend fun fetchEmbySection(): MediaPage {
        // A missing service or view yields an empty page with hasMore false, which loadItems
        // handles as an empty load.
        val service = embyService ?: return MediaPage(emptyList(), currentPage, false)
        val view = (accountItem as? EmbySectionWrapper)?.view
            ?: return MediaPage(emptyList(), currentPage, false)

        val sortBy = when (_sortField.value ?: SortField.RELEASE_DATE) {
            SortField.NAME -> "SortName"
            SortField.RELEASE_DATE -> "PremiereDate,ProductionYear"
            SortField.ADDED_DATE -> "DateCreated"
            SortField.RATING -> "CommunityRating"
            SortField.LAST_EPISODE_RELEASE -> "PremiereDate"
            // LAST_EPISODE_ADDED is requested by creation date, the same as ADDED_DATE.
            SortField.LAST_EPISODE_ADDED -> "DateCreated"
        }
        val sortOrder = if (_sortAscending.value == true) "Ascending" else "Descending"

        val filter = _filterOptions.value ?: FilterOptions()
        val types = when (filter.mediaType) {
            MediaType2.MOVIE -> listOf("Movie")
            MediaType2.SERIES -> listOf("Series")
            else -> listOf("Movie", "Series")
        }

        // fetchEmbyPage is given the current offset and a lambda that issues one getItems request
        // per startIndex and limit, and reports the next offset and whether more remain.
        val result = fetchEmbyPage(currentPage, MediaQuery(types, filter)) { startIndex, limit ->
            service.getItems(view, sortBy, sortOrder, types, startIndex, limit)
        }

        val items = result.items.map { item ->
            EmbyMediaWrapper(item, service.connectConfig, service.auth, service.serverType)
        }
        return MediaPage(items, result.nextOffset, result.hasMore)
    }

    /**
     * Any missing service, server or actor id returns an empty list, which ends paging through
     * handleEmptyLoad.
     */
    suspend fun fetchItems(): List<MediaItem> {
        val service = plexService ?: return emptyList()
        val server = plexServer ?: return emptyList()
        val id = actorId ?: return emptyList()

        val items = service.getActorCredits(server, id, currentPage, PAGE_SIZE)

        return items.map { item ->
            PlexMediaWrapper(item, server)
        }
    }

    suspend fun fetchItemsSorted(): List<MediaItem> {
        val service = plexService ?: return emptyList()
        // Uses the server from connectConfig, not the plexServer field used by the actor path.
        val server = connectConfig?.plexServer ?: return emptyList()
        val section = (accountItem as? FeedItemSource)?.section ?: return emptyList()

        val field = _sortField.value?.key ?: "originallyAvailableAt"
        // Combined as field:order, so with no sort field set the request sorts by
        // "originallyAvailableAt:desc".
        val sortOrder = if (_sortAscending.value == true) "asc" else "desc"

        val items = service.getSectionContent(
            server,
            section.key,
            "$field:$sortOrder",
            currentPage,
            PAGE_SIZE
        )

        return items.map { item ->
            PlexMediaWrapper(item, server)
        }
    }

    /**
     * An empty page after earlier pages keeps Content; Empty appears only when nothing was ever
     * loaded.
     */
    private fun handleEmptyLoad() {
        val current = rawItems
        if (current.isEmpty() && allItems.isNotEmpty()) {
            _emptyState.value = MediaEmptyState.EmptyFilter
        } else if (current.isEmpty()) {
            _emptyState.value = MediaEmptyState.Empty
        } else {
            _emptyState.value = MediaEmptyState.Content
        }
        _refreshState.value = MediaRefreshState.NONE
    }

    private fun handleLoadSuccess(items: List<MediaItem>) {
        val options = _filterOptions.value ?: FilterOptions()

        allItems.addAll(items)

        // The whole accumulated list is filtered again on every page, so rawItems is rebuilt
        // rather than appended to.
        val filteredItems = allItems.filter { item ->
            when (options.mediaType) {
                MediaType2.MOVIE -> item.isMovie
                MediaType2.SERIES -> item.isTvSeries
                MediaType2.BOTH, null -> true
            }
        }

        val current = rawItems
        current.clear()
        current.addAll(sortForPlexActors(filteredItems))

        _items.value = current.toList()
        HMLog.d("MediaVideoListViewModel", "Updated list: ${current.size} items")

        // A non-empty load that filters down to nothing counts as EmptyFilter.
        _emptyState.value = if (current.isEmpty()) MediaEmptyState.EmptyFilter else MediaEmptyState.Content
        _refreshState.value = MediaRefreshState.NONE
    }

    // Actor listings come back unsorted from the server, so they are sorted locally
    fun sortForPlexActors(list: List<MediaItem>): List<MediaItem> {
        if (itemState != MediaSourceType.PLEX_ACTOR) return list
        val asc = _sortAscending.value == true
        val sorted = when (_sortField.value ?: SortField.RELEASE_DATE) {
            SortField.NAME -> list.sortedWith(ItemComparator())
            SortField.RELEASE_DATE, SortField.LAST_EPISODE_RELEASE ->
                list.sortedWith(compareBy { parseYearKey(it) })

            SortField.ADDED_DATE, SortField.LAST_EPISODE_ADDED ->
                list.sortedWith(compareBy { parseDateKey(it) })

            SortField.RATING ->
                list.sortedWith(compareBy { it.voteAverage })
        }
        // Keys sort ascending, so descending order comes from reversing the ascending result.
        return if (asc) sorted else sorted.reversed()
    }

    companion object {
        /**
         * Request size for both Plex paths; the Emby page size is left to fetchEmbyPage.
         */
        private const val PAGE_SIZE = 30
    }
}
