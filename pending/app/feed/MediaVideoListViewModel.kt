/*
 * Pages media entries from an OfflineSection source or from an ImageLoader, keeps every fetched
 * entry in allItems, and publishes a filtered, sorted copy through items, with loading and state
 * tracking progress. Callers set source, repository or imageLoader and the ids before calling
 * load. Each load appends one page and then runs applyFilter over everything fetched so far.
 * setSortField, and a changed filter on an OfflineSection source, restart from offset 0 with
 * load(true). The generation counter makes a page from a superseded load get dropped instead of
 * mixed into the new list.
 */
package app.feed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mediadetail.ActionHandler
import app.emby.EmbyMediaWrapper
import app.emby.EmbyClient
import app.emby.OfflineSection
import app.emby.PageLoader
import app.media.model.ShapeDetails
import app.media.model.TextFields
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.plex.PlexMediaWrapper
import timing.ImageLoader
import timing.LibrarySource
import app.plex.PlexResource

class MediaVideoListViewModel : ViewModel() {
    var folder: MediaFolder? = null
    var source: TextFields? = null
    var imageLoader: ImageLoader? = null
    var repository: EmbyClient? = null
    var sectionId: String? = null
    var plexResource: PlexResource? = null
    /**
     * Start index for the next fetch: taken from page.nextOffset for OfflineSection sources,
     * otherwise advanced by the batch size, and reset to 0 by load(true).
     */
    var offset = 0
    var loadJob: Job? = null
    /**
     * Incremented only on reset; a launched load keeps its own copy and drops its page if this has
     * moved on.
     */
    var generation = 0
    private val mutableItems = MutableLiveData<List<ShapeDetails>>()
    val items: LiveData<List<ShapeDetails>> = mutableItems
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading
    /**
     * OptionPinned while a reset or empty list is loading, OptionNone when entries are visible,
     * OptionRecent when a page arrived but nothing passes the filter.
     */
    private val mutableState = MutableLiveData<OptionFields?>()
    val state: LiveData<OptionFields?> = mutableState
    private val mutableSortField = MutableLiveData(MediaSortField.RELEASE_DATE)
    val sortField: LiveData<MediaSortField> = mutableSortField
    private val mutableAscending = MutableLiveData(false)
    val ascending: LiveData<Boolean> = mutableAscending
    private val mutableExtra = MutableLiveData<OptionNone?>()
    val extra: LiveData<OptionNone?> = mutableExtra
    private val mutableFilter = MutableLiveData<FilterOptions>()
    val filter: LiveData<FilterOptions> = mutableFilter
    /**
     * PLEX_ACTOR picks fetchPlexItems with client-side sorting; other non-OfflineSection sources
     * use fetchPlexItemsSorted.
     */
    var sourceType = MediaSourceType.SECTION
    /**
     * Tells "nothing loaded yet" apart from "loaded but empty" in applyFilter; true again after
     * each reset.
     */
    private var firstPage = true
    private val visibleItems = mutableListOf<ShapeDetails>()
    /**
     * Unfiltered accumulation of every page; visibleItems holds the filtered and sorted subset.
     */
    val allItems = mutableListOf<ShapeDetails>()

    /**
     * Sort key for date-added and ended sorts. A label of "2021-03-15" gives 20210315.
     * Entries without a usable value get Long.MIN_VALUE, so they sort first ascending and last
     * descending.
     */
    private fun sortKeyOf(entry: ShapeDetails): Long {
        // PlexMediaWrapper entries key on details.index instead of a date; with no index they get
        // Long.MIN_VALUE.
        if (entry is PlexMediaWrapper) {
            val episodeIndex = entry.details.index
            if (episodeIndex != null) {
                return episodeIndex.toLong()
            }
        } else {
            val label = entry.label
            if (label != null) {
                // Only the first 8 characters after removing dashes count, so "2021-03-15T10:00"
                // also gives 20210315.
                return label.replace("-", "").take(8).toLongOrNull() ?: Long.MIN_VALUE
            }
        }
        return Long.MIN_VALUE
    }

    /**
     * Key for release-date and duration sorts: airDate without dashes ("2019-06-01" gives
     * 20190601), else year; other entries use the first 4 label characters ("2021-03-15" gives
     * 2021).
     */
    private fun yearOf(entry: ShapeDetails): Long {
        if (entry is PlexMediaWrapper) {
            val releaseYear = entry.details.airDate
            if (releaseYear != null) {
                val parsed = releaseYear.replace("-", "").toLongOrNull()
                if (parsed != null) {
                    return parsed
                }
            }
            val annotation = entry.details.year
            if (annotation != null) {
                return annotation.toLong()
            }
        } else {
            val releaseYear = entry.label
            if (releaseYear != null) {
                return releaseYear.take(4).toLongOrNull() ?: Long.MIN_VALUE
            }
        }
        return Long.MIN_VALUE
    }

    /** Plex actor listings are sorted on the client; other sources come back already sorted. */
    private fun sortItems(entries: List<ShapeDetails>): List<ShapeDetails> {
        if (sourceType != MediaSourceType.PLEX_ACTOR) {
            return entries
        }
        // Missing values fall back to descending RELEASE_DATE, the initial LiveData values.
        val ascending = mutableAscending.value ?: false
        val sorted: Comparator<ShapeDetails> = when (mutableSortField.value ?: MediaSortField.RELEASE_DATE) {
            MediaSortField.TITLE -> compareBy { it.primaryLabel?.lowercase() ?: "" }
            MediaSortField.RELEASE_DATE, MediaSortField.DURATION -> compareBy { yearOf(it) }
            MediaSortField.USER_RATING -> compareBy { it.progress }
            MediaSortField.DATE_ADDED, MediaSortField.ENDED -> compareBy { sortKeyOf(it) }
        }
        return if (ascending) {
            entries.sortedWith(sorted)
        } else {
            // sortedWith is stable, so reversing it also reverses the fetch order of entries with
            // equal keys.
            entries.sortedWith(sorted).reversed()
        }
    }

    /**
     * Without a repository or an OfflineSection library this returns an empty page at the current
     * offset with no more pages, so load appends nothing and offset stays.
     */
    private suspend fun loadEmbyPage(): MediaPage {
        val repo = repository ?: return MediaPage(offset, emptyList(), false)
        val section = (source as? OfflineSection)?.library ?: return MediaPage(offset, emptyList(), false)
        // Sort field becomes a server sort-field list; DURATION and ENDED reuse date fields.
        val query = when (mutableSortField.value ?: MediaSortField.RELEASE_DATE) {
            MediaSortField.TITLE -> "SortName"
            MediaSortField.RELEASE_DATE -> "PremiereDate,ProductionYear"
            MediaSortField.DATE_ADDED -> "DateCreated"
            MediaSortField.USER_RATING -> "CommunityRating"
            MediaSortField.DURATION -> "PremiereDate"
            MediaSortField.ENDED -> "DateCreated"
        }
        val order = if (mutableAscending.value ?: false) "Ascending" else "Descending"
        val filter = mutableFilter.value ?: FilterOptions()
        // UNWATCHED requests only "Movie", COMPLETED only "Series", anything else both.
        val criteria = when (filter.mediaType) {
            MediaFilterType.UNWATCHED -> listOf("Movie")
            MediaFilterType.COMPLETED -> listOf("Series")
            else -> listOf("Movie", "Series")
        }
        val filters = ActionHandler(criteria, filter)
        // Gets the start offset and filters and calls back with each start index to fetch;
        // nextOffset from its result becomes offset in load.
        val outcome = PageLoader.loadPages(offset, filters) { startIndex ->
            repo.getLibraryItems(section, query, order, criteria, startIndex)
        }
        // Each raw entry is wrapped with the repository's connection config, item id and server
        // type.
        val batch = outcome.items.map { entry ->
            EmbyMediaWrapper(
                entry,
                repo.connectConfig,
                repo.embyItemId,
                repo.serverType
            )
        }
        return MediaPage(outcome.nextOffset, batch, outcome.hasMore)
    }

    /**
     * Fetches 30 entries from offset; a missing loader, resource or section gives an empty list,
     * leaving offset unchanged.
     */
    private suspend fun fetchPlexItems(): List<PlexMediaWrapper> {
        val loader = imageLoader ?: return emptyList()
        val resource = plexResource ?: return emptyList()
        val section = sectionId ?: return emptyList()
        return loader.fetchPlexItems(resource, section, offset, 30).map { PlexMediaWrapper(it, resource) }
    }

    private suspend fun fetchPlexItemsSorted(): List<PlexMediaWrapper> {
        val loader = imageLoader ?: return emptyList()
        val resource = folder?.resource ?: return emptyList()
        val resolvedSource = source as? LibrarySource
        val libraryKey = resolvedSource?.libraryKey ?: return emptyList()
        // Sort string is "<plexName>:asc" or ":desc"; with no sort field and ascending not true it
        // is "originallyAvailableAt:desc".
        return loader.fetchPlexItemsSorted(
            resource,
            libraryKey.path,
            (sortField.value?.plexName ?: "originallyAvailableAt") + ":" + if (ascending.value == true) "asc" else "desc",
            offset,
            30
        ).map { PlexMediaWrapper(it, resource) }
    }

    fun applyFilter(filterOptions: FilterOptions) {
        HMLog.d("MediaVideoListViewModel", "Applying filter: $filterOptions")
        val existing = mutableFilter.value ?: FilterOptions()
        // A stored value of null counts as FilterOptions(), so a first call with defaults is
        // unchanged.
        val changed = existing != filterOptions
        mutableFilter.value = filterOptions
        // A changed filter on an OfflineSection source is part of the server query and needs a
        // refetch; otherwise allItems is filtered locally.
        if (!changed || source !is OfflineSection) {
            val evaluate = when (filterOptions.mediaType) {
                MediaFilterType.UNWATCHED -> { item: ShapeDetails -> item.isHidden }
                MediaFilterType.COMPLETED -> { item: ShapeDetails -> item.isClosed }
                MediaFilterType.ALL -> { item: ShapeDetails -> true }
                null -> { item: ShapeDetails -> true }
            }
            // Filters everything fetched so far, not only the latest page, so switching back to
            // ALL restores hidden entries.
            val filtered = allItems.filter { evaluate(it) }
            visibleItems.clear()
            visibleItems.addAll(sortItems(filtered))
            // A copy is published so later clears and adds on visibleItems never reach observers.
            mutableItems.value = visibleItems.toList()
            // OptionRecent means a page was loaded but nothing is left to show. Before the first
            // page arrives, the state is left as set by load.
            if (visibleItems.isEmpty() && (allItems.isNotEmpty() || !firstPage)) {
                mutableState.value = OptionRecent
            } else if (visibleItems.isNotEmpty()) {
                mutableState.value = OptionNone
            }
        } else {
            // The reload ends by calling applyFilter with this same filter, now stored and
            // unchanged, so it takes the local branch instead of reloading again.
            load(true)
            return
        }
    }

    fun load(reset: Boolean) {
        if (reset) {
            // The old job is cancelled, and the generation bump also discards its page if it
            // already passed a suspension point.
            loadJob?.cancel()
            generation++; offset = 0
            firstPage = true; visibleItems.clear(); allItems.clear()
            mutableItems.value = emptyList()
        }
        val gen = generation
        mutableLoading.value = true
        // Appending later pages keeps the current state instead of going back to OptionPinned.
        if (reset || visibleItems.isEmpty()) mutableState.value = OptionPinned
        // viewModelScope runs on the main dispatcher, so the LiveData value writes below happen on
        // the main thread.
        loadJob = viewModelScope.launch {
            try {
                val batch: List<ShapeDetails>
                if (source is OfflineSection) {
                    val page = loadEmbyPage()
                    // Checked right after the suspending fetch, before offset or the lists change.
                    if (generation != gen) return@launch
                    offset = page.nextOffset
                    batch = page.items
                } else {
                    batch = if (sourceType == MediaSourceType.PLEX_ACTOR) fetchPlexItems() else fetchPlexItemsSorted()
                    if (generation != gen) return@launch
                    // For example, 30 entries fetched from offset 60 move offset to 90.
                    offset += batch.size
                }
                // Cleared before applyFilter so an empty result after a real fetch yields
                // OptionRecent.
                firstPage = false
                allItems.addAll(batch)
                applyFilter(mutableFilter.value ?: FilterOptions())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Other failures are only logged; offset and both lists stay as before the fetch.
                HMLog.e("MediaVideoListViewModel", "Failed to load media", e)
            } finally {
                // Runs on cancellation too, but only the current generation clears loading, so an
                // old job never hides the newer load's progress.
                if (generation == gen) {
                    mutableLoading.value = false
                }
            }
        }
    }

    fun setSortField(sortField: MediaSortField, ascending: Boolean) {
        HMLog.d(
            "MediaVideoListViewModel",
            "Sorting media by ${sortField.plexName}, ascending: $ascending"
        )
        // Both are stored before load(true) because the loaders and sortItems read them from
        // LiveData.
        mutableSortField.value = sortField
        mutableAscending.value = ascending
        load(true)
    }
}
