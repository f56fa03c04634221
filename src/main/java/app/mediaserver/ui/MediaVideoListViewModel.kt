/*
 * Backs a paged, sortable and filterable list of media from an Emby library section, a Plex
 * section or a Plex actor's credits. reload reads currentSource and the client fields, so they
 * must be set before it is called. It fetches one page, appends it to allItems, then filters it
 * (and in actor mode sorts it) into filteredItems, which is posted to items. A generation counter,
 * raised by each reset, lets superseded loads drop their results and leave the loading flag alone.
 * Sort changes always reset, while filter changes reset only for Emby and are otherwise applied
 * locally to allItems.
 */
package app.mediaserver.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.data.model.MediaFolder
import app.data.model.LibrarySection
import app.data.model.MediaItem
import app.data.model.EmbyMediaWrapper
import app.data.model.EmbySectionWrapper
import app.emby.LibraryPager
import app.emby.EmbyItemsResult
import app.emby.collectItems
import app.emby.EmbyClient
import app.media.MultiActionFunction
import app.plex.FeedItemSource
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import com.melrelio.app.utils.HMLog
import app.analytics.StringResources
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.MediaTypeFilter
import app.feed.MediaSourceType
import app.ui.compose.NavUtils.year

class MediaVideoListViewModel : ViewModel() {
    var currentSource: LibrarySection? = null
    var currentEmbyClient: EmbyClient? = null
    var repositoryLibrary: MediaFolder? = null
    /**
     * The running load's coroutine; a reset cancels it before launching a new one.
     */
    private var loadJob: Job? = null
    /**
     * Raised on each reset; a launched load keeps its own value and writes nothing once the two
     * differ.
     */
    var loadGeneration = 0
    /**
     * The offset of the next page: the pager's nextOffset for Emby, the items loaded so far for Plex.
     */
    var offset = 0
    /**
     * Set from each page's hasMore; while false, a non-reset reload returns at once.
     */
    var hasMoreItems = true

    private val _items = MutableLiveData<List<MediaItem>>()
    val items: LiveData<List<MediaItem>> = _items
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _emptyState = MutableLiveData<ContentStateBase>()
    val emptyState: LiveData<ContentStateBase> = _emptyState

    private val _sortField = MutableLiveData<SortField>()
    val sortField: LiveData<SortField> = _sortField

    private val _ascending = MutableLiveData<Boolean>()
    val ascending: LiveData<Boolean> = _ascending

    private val _status = MutableLiveData<ContentStateBase>()
    val status: LiveData<ContentStateBase> = _status

    private val _filterOptions = MutableLiveData<FilterOptions>()
    val filterOptions: LiveData<FilterOptions> = _filterOptions

    /** The toolbar title: the section's or the actor's name. */
    val mutableTitle = MutableLiveData<String?>()
    val refreshStateView: LiveData<String?> = mutableTitle

    /**
     * Every item loaded since the last reset, before filtering; applyFilter refilters from this
     * list.
     */
    val allItems = mutableListOf<MediaItem>()
    /**
     * The items shown: those in allItems that pass the filter, in display order.
     */
    val filteredItems = mutableListOf<MediaItem>()

    var currentPlexClient: PlexApiClient? = null
    var currentPlexResource: PlexResource? = null
    /**
     * Read as the actor id when listMode is PLEX_ACTOR.
     */
    var currentParentId: String? = null
    /**
     * Chooses between actor credits and section content for a FeedItemSource.
     */
    var listMode: MediaSourceType = MediaSourceType.SECTION

    init {
        // Default order is newest release date first.
        _sortField.value = SortField.RELEASE_DATE
        _ascending.value = false
        _loading.value = false
    }

    // Sort key for date added; non-Plex items fall back to the full release date (yyyyMMdd).
    private fun dateAddedSortKey(item: MediaItem): Long {
        if (item is PlexMediaWrapper) {
            val addedAt = item.plexMedia.addedAt
            if (addedAt != null) return addedAt.toLong()
        } else {
            // Dashes are dropped and up to eight digits kept, so "2021-03-15" gives 20210315 and a
            // bare "2021" gives 2021.
            val key = item.releaseDate?.replace("-", "")?.take(8)?.toLongOrNull()
            if (key != null) return key
        }
        // Keyless items come first in ascending order and last in descending, since that order is
        // the ascending one reversed.
        return Long.MIN_VALUE
    }

    // Sort key for release date; falls back to the release year.
    private fun releaseDateSortKey(item: MediaItem): Long {
        if (item is PlexMediaWrapper) {
            val plexMedia = item.plexMedia
            // Only the year of the date is kept, "2021-03-15" giving 2021, so dated and year-only
            // items share one scale.
            val key = plexMedia.originallyAvailableAt?.take(4)?.toLongOrNull()
            if (key != null) return key
            val year = plexMedia.year
            if (year != null) return year.toLong()
        } else {
            val key = item.releaseDate?.take(4)?.toLongOrNull()
            if (key != null) return key
        }
        return Long.MIN_VALUE
    }

    private suspend fun loadEmbyPage(): MediaPage {
        // Without a client or an Emby section the page is empty with hasMore false, so paging
        // stops and offset stays as it is.
        val lib = currentEmbyClient ?: return MediaPage(nextOffset = offset, items = emptyList(), hasMore = false)
        val parent = (currentSource as? EmbySectionWrapper)?.view
            ?: return MediaPage(nextOffset = offset, items = emptyList(), hasMore = false)
        val sortField = _sortField.value ?: SortField.RELEASE_DATE
        // Maps the sort field to Emby SortBy names; any field not listed sorts by DateCreated.
        val sortBy = when (sortField) {
            SortField.NAME -> "SortName"
            SortField.RELEASE_DATE -> "PremiereDate,ProductionYear"
            SortField.RATING -> "CommunityRating"
            SortField.LAST_EPISODE_RELEASE -> "PremiereDate"
            else -> "DateCreated"
        }
        val sortOrder = if (_ascending.value == true) "Ascending" else "Descending"
        val filter = _filterOptions.value ?: FilterOptions()
        // No type filter, or ALL, asks the server for both movies and series.
        val mediaTypes = when (filter.mediaType) {
            MediaTypeFilter.MOVIE -> listOf("Movie")
            MediaTypeFilter.SERIES -> listOf("Series")
            else -> listOf("Movie", "Series")
        }
        // The pager applies filterFn to each fetched item; each request asks collectItems for 30
        // items from startIndex, and a null response counts as an empty result with total 0.
        val filterFn = MultiActionFunction(mediaTypes, filter)
        // Keeps fetching pages from the server until the filter yields items or the library ends.
        val result = LibraryPager.fetchAllPages(offset, { item -> filterFn(item) as Boolean }) { startIndex ->
            collectItems(lib, parent.id, 30, startIndex, true, sortBy, sortOrder, mediaTypes, filter.genre, filter.year) ?: EmbyItemsResult(emptyList(), 0)
        }
        val embyItems = result.items.map { item ->
            EmbyMediaWrapper(item, lib.connectConfig, lib.session, lib.serverType)
        }
        return MediaPage(nextOffset = result.nextOffset, items = embyItems, hasMore = result.hasMore)
    }

    private suspend fun loadPlexActorItems(): List<MediaItem> {
        val plexClient = currentPlexClient ?: return emptyList()
        val resource = currentPlexResource ?: return emptyList()
        val actorId = currentParentId ?: return emptyList()
        // Requests 30 credits starting at the current offset.
        return plexClient.getActorCredits(resource, actorId, offset, 30)
            .map { PlexMediaWrapper(it, resource) }
    }

    private suspend fun loadPlexSectionItems(): List<MediaItem> {
        val plexClient = currentPlexClient ?: return emptyList()
        // Section content uses the repository library's Plex resource, not currentPlexResource.
        val plexResources = repositoryLibrary?.plexResource ?: return emptyList()
        val section = (currentSource as? FeedItemSource)?.section ?: return emptyList()
        val sortKey = _sortField.value?.key ?: "originallyAvailableAt"
        val dir = if (_ascending.value == true) "asc" else "desc"
        // The sort is sent as "key:dir", e.g. "originallyAvailableAt:desc" when no sort field is
        // set and the order is descending.
        return plexClient.getSectionContent(plexResources, section.key, "$sortKey:$dir", offset, 30)
            .map { PlexMediaWrapper(it, plexResources) }
    }

    fun reload(reset: Boolean) {
        // A further page only when the last one said there is more and no load is running.
        if (!reset && (!hasMoreItems || _loading.value == true)) return
        // The job is cancelled and the generation raised before the lists are cleared, so a late
        // result or error from the old job changes nothing.
        if (reset) {
            loadJob?.cancel()
            loadGeneration++
            offset = 0
            hasMoreItems = true
            filteredItems.clear()
            allItems.clear()
            _items.value = emptyList()
        }
        // The generation this load belongs to, checked before it writes any state.
        val generation = loadGeneration
        _loading.value = true
        // Only an empty list gets this state, so loading a further page leaves a filled list's
        // state as it is.
        if (reset || filteredItems.isEmpty()) {
            _emptyState.value = ErrorStateSingleton.INSTANCE
        }
        loadJob = viewModelScope.launch {
            try {
                // With no source the job ends here, and finally still clears loading.
                val source = currentSource ?: return@launch
                val pageResult = when (source) {
                    is EmbySectionWrapper -> loadEmbyPage()
                    is FeedItemSource -> {
                        val rawItems = if (listMode == MediaSourceType.PLEX_ACTOR) {
                            loadPlexActorItems()
                        } else {
                            loadPlexSectionItems()
                        }
                        // A full page of 30 means more may follow: at offset 60, 30 items give
                        // nextOffset 90 and hasMore true, while 12 give 72 and false.
                        MediaPage(items = rawItems, nextOffset = offset + rawItems.size, hasMore = rawItems.size >= 30)
                    }
                    else -> MediaPage(items = emptyList(), nextOffset = offset, hasMore = false)
                }

                // A newer reset started while this page loaded, so its items are dropped.
                if (generation != loadGeneration) return@launch
                offset = pageResult.nextOffset
                hasMoreItems = pageResult.hasMore
                allItems += pageResult.items
                // Only the new page is filtered and sorted before being appended, so in actor mode
                // the order holds within each page; applyFilter re-sorts the whole list.
                val sorted = sortForActorMode(pageResult.items.filter { matchesFilter(it) })
                filteredItems += sorted
                // Posts a copy so observers never hold the list that later pages mutate.
                _items.value = filteredItems.toList()
                // ReadyStateSingleton when nothing passes the filter, EmptyStateSingleton
                // otherwise.
                _emptyState.value = if (filteredItems.isEmpty()) ReadyStateSingleton.INSTANCE else EmptyStateSingleton.INSTANCE
            } catch (e: CancellationException) {
                // catch (Exception) would otherwise catch cancellation, so a reset's cancel would
                // be logged and shown as a failure.
                throw e
            } catch (e: Exception) {
                // On other errors the list stays unchanged, and loading is still cleared in
                // finally; the error replaces the loading state when nothing is shown yet.
                HMLog.w("MediaVideoListViewModel", "Failed to load media", e)
                if (generation == loadGeneration && filteredItems.isEmpty()) {
                    _emptyState.value = ErrorDialogState(StringResources.getString(R.string.error_fetch_failed), e.message ?: StringResources.getString(R.string.ui_unknown_error))
                }
            } finally {
                // A newer load owns the flag, so only the current generation clears it.
                if (generation == loadGeneration) {
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Restarts paging from offset 0 with the new order, whatever the source.
     */
    fun setSort(sortField: SortField, ascending: Boolean) {
        HMLog.d("MediaVideoListViewModel", "Sorting media by ${sortField.key}, ascending: $ascending")
        _sortField.value = sortField
        _ascending.value = ascending
        reload(reset = true)
    }

    /** The filter bar's chips: movies, series, or everything for no kind; a genre and a year, or any. */
    fun setMediaType(kind: com.melrelio.app.ui.actor.MediaKind?, genre: String? = null, year: Int? = null) {
        val mediaType = when (kind) {
            com.melrelio.app.ui.actor.MediaKind.MOVIE -> MediaTypeFilter.MOVIE
            com.melrelio.app.ui.actor.MediaKind.TV -> MediaTypeFilter.SERIES
            else -> null
        }
        // Other FilterOptions fields are kept, and the year is stored as text, 2020 becoming
        // "2020", to match the string comparison in genreAndYearMatch.
        applyFilter((_filterOptions.value ?: FilterOptions()).copy(mediaType = mediaType, genre = genre, year = year?.toString()))
    }

    /** Whether a loaded item passes the current filter (Emby's server filters its pages itself). */
    private fun matchesFilter(item: MediaItem): Boolean {
        // With no filter set, every item passes.
        val filter = _filterOptions.value ?: return true
        val typeMatch = when (filter.mediaType) {
            MediaTypeFilter.MOVIE -> item.isMovie
            MediaTypeFilter.SERIES -> item.isTvSeries
            else -> true
        }
        return typeMatch && genreAndYearMatch(filter, item.genres, yearOf(item))
    }

    /** An item's year: Emby's production year, else that of its release date. */
    fun yearOf(item: MediaItem): Int? = (item as? EmbyMediaWrapper)?.embyItem?.productionYear ?: item.year()

    /** An item passes where the filter names no genre and no year, or its genres and year hold them. */
    private fun genreAndYearMatch(filter: FilterOptions, genres: List<String>, year: Int?): Boolean =
        (filter.genre == null || genres.any { it.equals(filter.genre, ignoreCase = true) }) &&
            (filter.year == null || year?.toString() == filter.year)

    fun applyFilter(filterOptions: FilterOptions) {
        HMLog.d("MediaVideoListViewModel", "Applying filter: $filterOptions")
        val oldOptions = _filterOptions.value ?: FilterOptions()
        // The options are compared by value, so reapplying equal options on Emby keeps the loaded
        // list.
        val changed = oldOptions != filterOptions
        _filterOptions.value = filterOptions

        // Emby filters on the server, so a changed filter needs a fresh load.
        if (changed && currentSource is EmbySectionWrapper) {
            reload(reset = true)
            return
        }

        // For Plex, and for Emby with an unchanged filter, the list is rebuilt from every loaded
        // item without a fetch.
        val source = allItems.toList()
        val filtered = source.filter { item -> genreAndYearMatch(filterOptions, item.genres, yearOf(item)) }.filter { item ->
            when (filterOptions.mediaType) {
                MediaTypeFilter.MOVIE -> item.isMovie
                MediaTypeFilter.SERIES -> item.isTvSeries
                MediaTypeFilter.ALL -> true
                null -> true
            }
        }
        filteredItems.clear()
        filteredItems += sortForActorMode(filtered)
        _items.value = filteredItems.toList()

        // With nothing loaded and nothing passing, emptyState is left unchanged.
        if (filteredItems.isEmpty() && source.isNotEmpty()) {
            _emptyState.value = ReadyStateSingleton.INSTANCE
        } else if (filteredItems.isNotEmpty()) {
            _emptyState.value = EmptyStateSingleton.INSTANCE
        }
    }

    // Actor credits come unsorted from Plex, so they are sorted locally.
    fun sortForActorMode(items: List<MediaItem>): List<MediaItem> {
        // Outside actor mode the server's order is kept.
        if (listMode != MediaSourceType.PLEX_ACTOR) return items
        val asc = _ascending.value == true
        val field = _sortField.value ?: SortField.RELEASE_DATE
        val comparator: Comparator<MediaItem> = when (field) {
            // A missing title sorts as "", so it comes first in ascending order.
            SortField.NAME -> compareBy { it.title?.lowercase() ?: "" }
            // LAST_EPISODE_RELEASE uses the release-date key here.
            SortField.RELEASE_DATE, SortField.LAST_EPISODE_RELEASE -> compareBy { releaseDateSortKey(it) }
            SortField.RATING -> compareBy { it.voteAverage }
            else -> compareBy { dateAddedSortKey(it) }
        }
        val sorted = items.sortedWith(comparator)
        // Descending reverses the ascending result, so items with equal keys also swap places.
        return if (asc) sorted else sorted.reversed()
    }
}
