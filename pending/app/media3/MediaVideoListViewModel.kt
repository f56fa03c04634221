/*
 * Loads a list of media page by page for one section or actor, from either an EmbyClient or a
 * PlexApiClient, and publishes the items, loading flag, empty-state and filter through LiveData.
 * reload picks the source from the type of item and from sourceType. It drops results whose id is
 * already shown, adds the rest to filteredItems and allItems, sorts them and publishes a copy. A
 * generation counter, raised on each reset, lets an older load that finishes late see it was
 * superseded and leave the state alone. sortBy always reloads from offset 0, while applyFilter
 * either reloads or re-filters the items already held.
 */
package app.media3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.emby.EmbySectionWrapper
import app.emby.PagedFetcher
import app.media.PlaybackRecord
import app.media.TextRecord
import app.feed.MediaSourceType
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.plex.PlexSectionWrapper
import com.melrelio.app.utils.HMLog
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MediaVideoListViewModel : ViewModel() {

    internal val itemsLiveData = MutableLiveData<List<PlaybackRecord>>()
    /**
     * Each View property refers to the same MutableLiveData object as its internal twin, so it is
     * not a read-only wrapper.
     */
    val itemsLiveDataView = itemsLiveData

    internal val loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveDataView = loadingLiveData

    internal val emptyStateLiveData = MutableLiveData<GridSection>()
    val emptyStateLiveDataView = emptyStateLiveData

    internal val sortFieldLiveData = MutableLiveData<ActorDetailViewModel>()
    internal val sortAscendingLiveData = MutableLiveData<Boolean>()
    private val filterOptionsLiveData = MutableLiveData<Any>()
    val filterOptionsLiveDataView = filterOptionsLiveData
    internal val filterLiveData = MutableLiveData<FilterOptions>()
    val filterLiveDataView = filterLiveData

    var sourceType = MediaSourceType.SECTION
    /**
     * Only loadItems reads this, and that path runs only when item is an EmbySectionWrapper.
     */
    var sourceFilter: EmbyClient? = null
    var item: TextRecord? = null
    var repository: PlexApiClient? = null
    var sectionRef: PlexResource? = null
    var parentId: String? = null
    var library: MediaFolder? = null
    /**
     * Offset of the next page. A reset sets it to 0, and each successful load replaces it with the
     * page's nextOffset.
     */
    internal var pageOffset = 0
    internal var firstPage = true

    /**
     * filteredItems is the list that gets published. allItems keeps every loaded item without the
     * type filter, so applyFilter can re-filter without fetching again.
     */
    internal val filteredItems = mutableListOf<PlaybackRecord>()
    internal val allItems = mutableListOf<PlaybackRecord>()

    private var loadJob: Job? = null
    /**
     * Raised by each reset. A running load compares it with the value it captured to detect that
     * it was replaced.
     */
    internal var generation = 0

    companion object {
        /**
         * Page length for both Plex requests. A Plex page that comes back shorter than this is
         * treated as the last one.
         */
        private const val PAGE_SIZE = 30

        // Sort key from the release date's year or the year; other items use the first four characters of their date.
        fun sortDateKey(viewModel: MediaVideoListViewModel, item: PlaybackRecord): Long {
            // "2021-05-04" gives 2021. Without a date, a year of 2021 gives 2021. Items with
            // no key get Long.MIN_VALUE, so they sort first in ascending order.
            return if (item is PlexMediaWrapper) {
                item.plexMedia.originallyAvailableAt?.take(4)?.toLongOrNull()
                    ?: item.plexMedia.year?.toLong()
                    ?: Long.MIN_VALUE
            } else {
                item.path?.take(4)?.toLongOrNull() ?: Long.MIN_VALUE
            }
        }

        // Sort key from the added time; other items use the first eight digits of their date.
        fun releaseSortKey(viewModel: MediaVideoListViewModel, item: PlaybackRecord): Long {
            return if (item is PlexMediaWrapper) {
                item.plexMedia.addedAt?.toLong() ?: Long.MIN_VALUE
            } else {
                // Dashes are stripped first, so "2021-05-04" becomes "20210504" and gives
                // 20210504, which orders by day. A missing or non-numeric value gives
                // Long.MIN_VALUE.
                item.path?.replace("-", "")?.take(8)?.toLongOrNull() ?: Long.MIN_VALUE
            }
        }
    }

    /**
     * Default sort is release date, descending. Nothing is loading until reload runs.
     */
    init {
        sortFieldLiveData.value = ActorDetailViewModel.RELEASE_DATE
        sortAscendingLiveData.value = false
        loadingLiveDataView.value = false
    }


    /**
     * Returns an empty page at the current offset, with hasMore false, when the client, the
     * section wrapper or its view is missing.
     */
    @Throws(IOException::class)
    internal suspend fun loadItems(): MediaPage {
        val client = sourceFilter ?: return MediaPage(emptyList(), pageOffset, false)
        val wrapper = item as? EmbySectionWrapper ?: return MediaPage(emptyList(), pageOffset, false)
        val view = wrapper.view ?: return MediaPage(emptyList(), pageOffset, false)
        val field = sortFieldLiveData.value ?: ActorDetailViewModel.RELEASE_DATE
        // This when is used as a value and has no else branch, so any new ActorDetailViewModel
        // value needs a branch here. Both RELEASE_YEAR and RECENTLY_VIEWED sort on DateCreated.
        val sortField = when (field) {
            ActorDetailViewModel.RELEASE_DATE -> "PremiereDate,ProductionYear"
            ActorDetailViewModel.RELEASE_YEAR -> "DateCreated"
            ActorDetailViewModel.RECENTLY_VIEWED -> "DateCreated"
            ActorDetailViewModel.RATING -> "CommunityRating"
            ActorDetailViewModel.RECENT -> "PremiereDate"
            ActorDetailViewModel.ALPHABETICAL -> "SortName"
        }
        val sortOrder = if (sortAscendingLiveData.value == true) "Ascending" else "Descending"
        val filters = filterLiveData.value ?: FilterOptions()
        // A null or AllType filter asks for both kinds. MovieType asks for Movie only, and any
        // other value asks for Series only.
        val filterCheck = when (filters.mediaType) {
            FilterOptions.AllType, null -> listOf("Movie", "Series")
            FilterOptions.MovieType -> listOf("Movie")
            else -> listOf("Series")
        }
        val shouldInclude = TitleMatchFilter(filterCheck, filters)
        val result = PagedFetcher.fetchAllPages(pageOffset, shouldInclude, ItemClickAction(client, view, sortField, sortOrder, filterCheck))
        // Each result is wrapped together with the client's connection config, auth and server
        // type.
        val wrapped = result.items.map { EmbyMediaWrapper(it, client.connectConfig, client.auth, client.serverType) }
        return MediaPage(wrapped, result.nextOffset, result.hasMore)
    }

    /**
     * Returns an empty list if repository, sectionRef or parentId is unset. reload turns that into
     * a page with hasMore false.
     */
    internal suspend fun loadSectionItems(): List<PlexMediaWrapper> {
        val repo = repository ?: return emptyList()
        val resource = sectionRef ?: return emptyList()
        val sectionKey = parentId ?: return emptyList()
        val metadata = repo.getActorCredits(resource, sectionKey, pageOffset, PAGE_SIZE)
        return metadata.map { PlexMediaWrapper(it, resource) }
    }

    internal suspend fun loadSectionChildren(): List<PlexMediaWrapper> {
        val repo = repository ?: return emptyList()
        val folder = library ?: return emptyList()
        val resource = folder.plexResource ?: return emptyList()
        val wrapper = item as? PlexSectionWrapper ?: return emptyList()
        val section = wrapper.section ?: return emptyList()
        val sortField = sortFieldLiveData.value
        val sortKey = sortField?.apiName ?: "originallyAvailableAt"
        val sortOrder = if (sortAscendingLiveData.value == true) "asc" else "desc"
        // The sort argument is "key:order". With no sort field set and descending order, for
        // example, it is "originallyAvailableAt:desc".
        val metadata = repo.getSectionContent(resource, section.key, "${sortKey}:${sortOrder}", pageOffset, PAGE_SIZE)
        return metadata.map { PlexMediaWrapper(it, resource) }
    }

    fun applyFilter(filterOptions: FilterOptions) {
        HMLog.d("MediaVideoListViewModel", "Applying filter: $filterOptions")
        val previous = filterLiveData.value ?: FilterOptions()
        val unchanged = previous == filterOptions
        filterLiveData.value = filterOptions
        // For Emby sections, a changed filter reloads from the server because the type filter is
        // part of the request. An unchanged filter, or any other source, re-filters allItems
        // locally.
        if (!unchanged && item is EmbySectionWrapper) {
            reload(reset = true)
            return
        }
        val source = allItems
        val filtered = source.filter { media ->
            when (filterOptions.mediaType) {
                FilterOptions.AllType -> true
                FilterOptions.MovieType -> media.isVisible
                FilterOptions.SeriesType -> media.isActive
                else -> true
            }
        }
        filteredItems.clear()
        filteredItems.addAll(sortItems(filtered.toMutableList()))
        itemsLiveData.value = filteredItems.toList()
        // When both lists are empty, the empty state is left as it was.
        if (filteredItems.isEmpty() && source.isNotEmpty()) {
            emptyStateLiveData.value = LoadingLayoutState.INSTANCE
        } else if (filteredItems.isNotEmpty()) {
            emptyStateLiveData.value = EmptyLayoutState.INSTANCE
        }
    }

    fun reload(reset: Boolean) {
        // items is filteredItems itself, not a copy. Every clear and addAll below changes the
        // shown list in place.
        val items = filteredItems
        // A reset cancels the running load, moves to a new generation and starts again from offset
        // 0 with both lists emptied. Without a reset, the next page is appended.
        if (reset) {
            loadJob?.cancel()
            generation += 1
            pageOffset = 0
            firstPage = true
            items.clear()
            allItems.clear()
            itemsLiveData.value = emptyList()
        }
        val currentGeneration = generation
        loadingLiveData.value = true
        // This state is set whenever the load starts from an empty list.
        if (reset || items.isEmpty()) {
            emptyStateLiveData.value = ErrorLayoutState.INSTANCE
        }
        loadJob = viewModelScope.launch {
            try {
                // An EmbySectionWrapper item takes priority over sourceType.
                val result: MediaPage = when {
                    item is EmbySectionWrapper -> loadItems()
                    sourceType == MediaSourceType.PLEX_ACTOR -> {
                        val fetched = loadSectionItems()
                        // hasMore holds only for a full page. At offset 0, 30 items give hasMore
                        // true and next offset 30; 12 items give hasMore false. The offset grows
                        // by PAGE_SIZE even for a short page.
                        MediaPage(fetched, pageOffset + PAGE_SIZE, fetched.isNotEmpty() && fetched.size == PAGE_SIZE)
                    }
                    else -> {
                        val fetched = loadSectionChildren()
                        MediaPage(fetched, pageOffset + PAGE_SIZE, fetched.isNotEmpty() && fetched.size == PAGE_SIZE)
                    }
                }
                // A reset during the suspension raised the generation, so this result belongs to a
                // discarded list and is ignored.
                if (generation != currentGeneration) return@launch
                pageOffset = result.nextOffset
                firstPage = false
                val current = items
                // Duplicates by id are dropped from both the shown list and allItems.
                val newItems = result.items.filter { item ->
                    current.none { it.id == item.id }
                }
                HMLog.d("MediaVideoListViewModel", "Loaded ${result.items.size} items, ${newItems.size} at offset ${result.nextOffset}, total: ${current.size + newItems.size}, hasMore: ${result.hasMore}")
                allItems.addAll(newItems)
                current.addAll(newItems)
                // The sort works on a copy and then refills the same list, so filteredItems keeps
                // its identity for later appends and for applyFilter.
                val sortedCurrent = sortItems(current.toMutableList())
                current.clear()
                current.addAll(sortedCurrent)
                // A copy is published so later in-place changes do not alter a value observers
                // already received.
                itemsLiveData.value = current.toList()
                when {
                    // When no pages remain the state is EmptyLayoutState; when more remain but
                    // nothing is held, it is LoadingLayoutState.
                    !result.hasMore -> emptyStateLiveData.value = EmptyLayoutState.INSTANCE
                    current.isEmpty() -> emptyStateLiveData.value = LoadingLayoutState.INSTANCE
                }
            } catch (e: CancellationException) {
                HMLog.d("MediaVideoListViewModel", "Load cancelled (superseded)")
                if (generation == currentGeneration) loadingLiveData.value = false
                return@launch
            } catch (e: Exception) {
                HMLog.d("MediaVideoListViewModel", "Error loading media: ${e.message}")
                emptyStateLiveData.value = ErrorLayoutState.INSTANCE
            } finally {
                // Only the newest generation clears the loading flag, so a superseded load does
                // not turn off the indicator for the load that replaced it.
                if (generation == currentGeneration) loadingLiveData.value = false
            }
        }
    }

    /**
     * A change of sort always refetches from offset 0, even for PLEX_ACTOR sources, which are also
     * sorted locally.
     */
    fun sortBy(sortField: ActorDetailViewModel, ascending: Boolean) {
        HMLog.d("MediaVideoListViewModel", "Sorting media by ${sortField.apiName}, ascending: $ascending")
        sortFieldLiveData.value = sortField
        sortAscendingLiveData.value = ascending
        reload(true)
    }

    internal fun sortItems(items: MutableList<PlaybackRecord>): List<PlaybackRecord> {
        // Other sources keep the order in which the loads returned them.
        if (sourceType != MediaSourceType.PLEX_ACTOR) return items
        val ascending = sortAscendingLiveData.value == true
        val field = sortFieldLiveData.value ?: ActorDetailViewModel.RELEASE_DATE
        val comparator: Comparator<PlaybackRecord> = when (field) {
            ActorDetailViewModel.ALPHABETICAL -> CaseInsensitiveNameComparator()
            ActorDetailViewModel.RELEASE_DATE -> SecondKeyComparator(this)
            ActorDetailViewModel.RELEASE_YEAR -> FirstKeyComparator(this)
            ActorDetailViewModel.RATING -> ValueComparator()
            ActorDetailViewModel.RECENT -> SecondKeyComparator(this)
            else -> FirstKeyComparator(this)
        }
        // The comparators sort ascending, and descending order reverses that result, which also
        // reverses the order of items with equal keys.
        val sorted = items.sortedWith(comparator)
        return if (ascending) sorted else sorted.reversed()
    }
}
