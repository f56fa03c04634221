/*
 * Keeps a paged list of media from one server library section, or from one Plex actor's credits,
 * and publishes it to the UI as LiveData for items, loading flag, UiState, sort choice, title and
 * filter. open or openActor sets the mode and the client, then calls reload(reset = true). reload
 * starts a coroutine that picks a loader by section type or mode, appends the returned page to
 * allMedia and advances pageOffset. loadMoreIfNeeded fetches later pages the same way. Section
 * lists are ordered by the server on each request, actor lists are sorted locally in sortItems,
 * and filters run in memory over allMedia, so visibleItems is always derived from allMedia.
 */
package com.melrelio.app.ui.mediaserver

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseMediaSection
import com.melrelio.app.service.emby.EmbyClient
import com.melrelio.app.service.emby.EmbyMediaWrapper
import com.melrelio.app.service.emby.EmbySectionWrapper
import app.plex.PlexApiClient
import com.melrelio.app.service.plex.PlexMediaWrapper
import app.plex.PlexResource
import com.melrelio.app.service.plex.PlexSectionWrapper
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.media.styleDialog
import app.analytics.StringResources

class MediaVideoListViewModel : ViewModel() {
    companion object {}

    /**
     * key is sent as the Plex order key in loadPlexSectionMedia and labelRes labels the sort
     * dialog; Emby requests translate the field through embySortBy instead.
     */
    enum class SortField(val key: String, val labelRes: Int) {
        NAME("title", R.string.sort_title),
        RELEASE_DATE("originallyAvailableAt", R.string.sort_release_date),
        ADDED_DATE("addedAt", R.string.sort_added_date),
        RATING("rating", R.string.sort_rating),
        LAST_EPISODE_RELEASE("lastEpisodeReleaseTime", R.string.sort_last_episode_release),
        LAST_EPISODE_ADDED("lastEpisodeAddTime", R.string.sort_last_episode_added)
    }

    /**
     * reload sets Loading only on a reset or while nothing is shown, and sets Error only when the
     * list is empty, so a failed later page leaves the existing content on screen.
     */
    sealed class UiState {
        object Loading : UiState()
        object Content : UiState()
        object Empty : UiState()
        data class Error(val title: String, val message: String) : UiState()
    }

    /**
     * Picks between the section loaders and the actor-credits loader; in PLEX_ACTOR mode
     * currentSection is null.
     */
    private enum class Mode {
        SECTION,
        PLEX_ACTOR
    }

    private var mode: Mode = Mode.SECTION
    private var currentFolder: MediaFolder? = null
    private var currentSection: BaseMediaSection? = null
    private var embyClient: EmbyClient? = null
    /**
     * Holds a failure from building the Emby client so that loadEmbyItems can throw it later
     * inside reload's error handling.
     */
    private var embyInitError: Exception? = null
    private var loadJob: Job? = null
    private var plexClient: PlexApiClient? = null
    private var actorTagKey: String? = null
    private var plexResource: PlexResource? = null
    /**
     * Counts raw items received from the server, not visible items, so filtering never shifts the
     * paging offset.
     */
    private var pageOffset = 0
    /**
     * Cleared after a short page, an empty page or a load error, which stops loadMoreIfNeeded
     * until the next reset.
     */
    private var hasMore = true

    private val mutableItems = MutableLiveData<List<BaseMedia>>()
    val items: LiveData<List<BaseMedia>> get() = mutableItems

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = mutableLoading

    private val mutableState = MutableLiveData<UiState>()
    val state: LiveData<UiState> get() = mutableState

    private val mutableSortField = MutableLiveData(SortField.RELEASE_DATE) // 默认按上映日期降序排列
    val sortField: LiveData<SortField> get() = mutableSortField

    /**
     * false means descending order.
     */
    private val mutableSortAscending = MutableLiveData(false)
    private val sortAscending: LiveData<Boolean> get() = mutableSortAscending

    private val mutableTitle = MutableLiveData<String?>()
    val title: LiveData<String?> get() = mutableTitle

    enum class MediaTypeFilter {
        MOVIE,
        SERIES,
        ALL
    }

    /**
     * With every field null this equals FilterOptions() by data-class equality, and reload treats
     * that value as no active filter.
     */
    data class FilterOptions(
        val mediaType: MediaTypeFilter? = null,
        val year: Int? = null,
        val genre: String? = null
    )

    private val mutableFilter = MutableLiveData<FilterOptions?>()
    val filter: LiveData<FilterOptions?> get() = mutableFilter

    /**
     * The sorted and filtered subset of allMedia; it is published as a toList() copy so observers
     * never see the later clear() and addAll().
     */
    private val visibleItems = mutableListOf<BaseMedia>()
    /** 保存当前加载在内存中的所有媒体，用于筛选时不丢失未经过滤的原始数据 */
    private val allMedia = mutableListOf<BaseMedia>()

    /**
     * Outside PLEX_ACTOR the items come back unchanged because the server already returned them in
     * order. The comparator sorts ascending and is reversed for descending: ratings 7 and 9 give
     * [7, 9] ascending and [9, 7] descending. Keys that fall back to Long.MIN_VALUE sort first
     * ascending and last descending.
     */
    private fun sortItems(items: List<BaseMedia>): List<BaseMedia> {
        if (mode != Mode.PLEX_ACTOR) return items
        val isAsc = sortAscending.value ?: false
        val base: Comparator<BaseMedia> = when (sortField.value ?: SortField.RELEASE_DATE) {
            SortField.NAME -> compareBy { it.mediaName?.lowercase() ?: "" }
            SortField.RELEASE_DATE, SortField.LAST_EPISODE_RELEASE -> compareBy { getReleaseTimestamp(it) }
            SortField.ADDED_DATE, SortField.LAST_EPISODE_ADDED -> compareBy { getAddedTimestamp(it) }
            SortField.RATING -> compareBy { it.mediaScore }
        }
        val sorted = items.sortedWith(base)
        return if (isAsc) sorted else sorted.reversed()
    }

    /**
     * Plex items use addedAt; any other item falls back to its release date with the dashes
     * removed, so "2021-05-03" becomes 20210503.
     */
    private fun getAddedTimestamp(media: BaseMedia): Long {
        if (media is PlexMediaWrapper) {
            val addedAt = media.plexMedia.addedAt
            return addedAt?.toLong() ?: Long.MIN_VALUE
        }
        val releaseDate = media.mediaReleaseDate ?: return Long.MIN_VALUE
        return releaseDate.replace("-", "").take(8).toLongOrNull() ?: Long.MIN_VALUE
    }

    /**
     * For Plex, "2021-05-03" gives 20210503; without a parsable date, year 2021 gives 20210000,
     * which sorts ahead of every full date in that year. Other items use only the first four
     * characters, so the result is 2021.
     */
    private fun getReleaseTimestamp(media: BaseMedia): Long {
        if (media is PlexMediaWrapper) {
            val releaseDate = media.plexMedia.originallyAvailableAt
            // 日期无法解析时退回到年份
            releaseDate?.replace("-", "")?.toLongOrNull()?.let { return it }
            val year = media.plexMedia.year
            return year?.toLong()?.times(10000) ?: Long.MIN_VALUE
        }
        val rd = media.mediaReleaseDate ?: return Long.MIN_VALUE
        return rd.take(4).toLongOrNull() ?: Long.MIN_VALUE
    }

    /**
     * Clears the actor state and picks the client from the type of the folder's first source. The
     * three Emby-style types share EmbyClient. For "plex" the client is set only when the folder
     * has a plexResource; otherwise loadPlexSectionMedia returns an empty page and the list shows
     * Empty.
     */
    fun open(folder: MediaFolder, section: BaseMediaSection) {
        mode = Mode.SECTION
        currentFolder = folder
        currentSection = section
        actorTagKey = null
        plexResource = null
        mutableTitle.value = section.sectionTitle

        val serverType = folder.sources.firstOrNull()?.type

        when (serverType) {
            "jellyfin", "feiniu", "emby" -> {
                val source = folder.sources.firstOrNull()
                if (source != null) {
                    try {
                        // The error is cleared before the client is built, so a failure from an
                        // earlier open does not block this folder.
                        embyInitError = null
                        embyClient = EmbyClient(source)
                    } catch (e: Exception) {
                        // The failure is logged and kept, so loadEmbyItems reports it and the list
                        // shows an Error.
                        SentryLogcatAdapter.e("MediaVideoListViewModel", "Failed to initialize Emby client", e)
                        embyClient = null
                        embyInitError = e
                    }
                }
            }
            "plex" -> {
                if (folder.plexResource != null) {
                    plexClient = PlexApiClient.getInstance(AppGlobal.instance)
                }
            }
        }

        // This has to run after the fields above are set, because the loaders read them when the
        // coroutine runs.
        reload(reset = true)
    }

    /**
     * Switches to the credits list for one Plex actor tag; the section state is cleared so
     * reload's section-type checks fall through to the actor branch.
     */
    fun openActor(actorName: String, tagKey: String, resource: PlexResource) {
        mode = Mode.PLEX_ACTOR
        currentFolder = null
        currentSection = null
        actorTagKey = tagKey
        plexResource = resource
        plexClient = PlexApiClient.getInstance(AppGlobal.instance)
        mutableTitle.value = actorName
        reload(reset = true)
    }

    fun loadMoreIfNeeded() {
        // reload sets the loading flag to true before it launches the coroutine, so this check
        // lets only one page request run at a time while scrolling.
        if (hasMore && !loading.value!!) {
            reload(reset = false)
        }
    }

    fun refresh() {
        reload(reset = true)
    }

    private fun reload(reset: Boolean) {
        // Cancelling the job running now keeps a stale page from being appended to the lists that
        // are cleared here.
        if (reset) {
            loadJob?.cancel()
            pageOffset = 0
            hasMore = true
            visibleItems.clear()
            allMedia.clear()
        }
        mutableLoading.value = true
        if (reset || visibleItems.isEmpty()) {
            mutableState.value = UiState.Loading
        }
        loadJob = viewModelScope.launch {
            try {
                val pageSize = 30
                val offset = pageOffset
                // Section type is checked before mode, so the actor branch runs only when
                // currentSection is null.
                val newItems = when {
                    currentSection is PlexSectionWrapper -> loadPlexSectionMedia()
                    currentSection is EmbySectionWrapper -> loadEmbyItems()
                    mode == Mode.PLEX_ACTOR -> loadPlexActorMedia()
                    else -> {
                        SentryLogcatAdapter.e("MediaVideoListViewModel", "Unknown section type: ${currentSection?.javaClass?.simpleName}")
                        emptyList()
                    }
                }
                // Drops the result when the job was cancelled after the loader returned, for
                // example by a refresh during the request.
                ensureActive()
                val nr = newItems.size
                if (nr == 0) {
                    hasMore = false // 当前服务器没有更多数据
                    if (visibleItems.isEmpty()) {
                        mutableState.value = UiState.Empty // 没有数据，则结束加载并设置 UI 为空状态
                    }
                    return@launch
                }
                // 将新加载的原始媒体数据添加入内存
                allMedia.addAll(newItems)
                // 更新分页游标
                pageOffset += nr
                // A full page of 30 keeps paging; 12 items ends it. If the last page holds exactly
                // 30, one more request comes back empty and clears hasMore there.
                hasMore = nr >= pageSize
                // 检查是否存在活动的筛选条件
                val activeFilter = mutableFilter.value ?: FilterOptions()
                // With an active filter, applyFilter runs again over all of allMedia, including
                // the new page, and sets the UiState itself.
                if (activeFilter != FilterOptions()) {
                    // 应用现有筛选规则，自动更新视图并设置相应的 UiState
                    applyFilter(activeFilter)
                    return@launch
                }
                visibleItems.clear()
                visibleItems.addAll(sortItems(allMedia))
                mutableItems.value = visibleItems.toList()
                mutableState.value = UiState.Content
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of being
                // reported as a load failure.
                if (e is CancellationException) throw e
                SentryLogcatAdapter.e("MediaVideoListViewModel", "Failed to load media", e)
                hasMore = false
                if (visibleItems.isEmpty()) {
                    mutableState.value = UiState.Error(
                        StringResources.getString(R.string.loading_failed), e.message ?: StringResources.getString(R.string.ui_unknown_error)
                    )
                }
            } finally {
                // A cancelled job leaves the flag alone, because the job that replaced it has
                // already set it to true and still owns it.
                if (isActive) mutableLoading.value = false
            }
        }
    }

    /**
     * Builds an order such as "addedAt:desc" from the current sort and asks for 30 items from
     * pageOffset; the size has to match reload's pageSize for hasMore to be right.
     */
    private suspend fun loadPlexSectionMedia(): List<BaseMedia> {
        val client = plexClient ?: return emptyList()
        val resource = currentFolder?.plexResource ?: return emptyList()
        val section = currentSection as? PlexSectionWrapper ?: return emptyList()
        val plexSection = section.plexSection ?: return emptyList()
        val key = sortField.value?.key ?: "originallyAvailableAt"
        val direction = if (sortAscending.value == true) "asc" else "desc"
        val order = "$key:$direction"
        val offset = pageOffset
        val size = 30
        val plexItems = client.getSectionContent(resource, plexSection.key, order, offset, size)
        return plexItems.map { PlexMediaWrapper(it, resource) }
    }

    /**
     * The credits request carries no order, so these results are sorted locally by sortItems.
     */
    private suspend fun loadPlexActorMedia(): List<BaseMedia> {
        val client = plexClient ?: return emptyList()
        val resource = plexResource ?: return emptyList()
        val tag = actorTagKey ?: return emptyList()
        val offset = pageOffset
        val size = 30
        val plexItems = client.getActorCredits(resource, tag, offset, size)
        return plexItems.map { PlexMediaWrapper(it, resource) }
    }

    private suspend fun loadEmbyItems(): List<BaseMedia> {
        // Throwing the stored init error sends it to reload's catch, which shows it as an Error
        // when the list is empty.
        embyInitError?.let { throw it }
        val client = embyClient ?: return emptyList()
        val section = currentSection as? EmbySectionWrapper ?: return emptyList()
        val embyView = section.embyView ?: return emptyList()
        val sortBy = embySortBy(sortField.value ?: SortField.RELEASE_DATE)
        val sortOrder = embySortOrder(sortAscending.value ?: false)
        // Only movie and series items are requested from the view.
        val includeItemTypes = listOf("movie", "series")
        val pageSize = 30
        val offset = pageOffset

        val embyItems = client.getItems(embyView.id, pageSize, offset, sortBy, sortOrder, includeItemTypes)
        return embyItems.map {
            EmbyMediaWrapper(it, client.connectConfig, client.auth, client.type)
        }
    }

    /**
     * Tapping the current field flips the direction; choosing another field applies that field's
     * default direction. Both paths go through applySort, which reloads from the first page, and
     * then onSortApplied runs before the dialog closes.
     */
    fun showSortDialog(context: Context, onSortApplied: () -> Unit) {
        val sortOptions = sortOptionsFor(currentSection)
        val labels = sortOptions.map { context.getString(it.labelRes) }.toTypedArray<CharSequence>()
        // indexOf returns -1 when the current field is not offered here, for example an episode
        // field carried over into a movie section, and then no item is preselected.
        val currentIndex = sortOptions.indexOf(sortField.value)
        val builder = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.sort_by)
            .setSingleChoiceItems(labels, currentIndex) { dialog, which ->
                val selected = sortOptions[which]
                if (selected == sortField.value) {
                    val asc = sortAscending.value ?: false
                    applySort(selected, !asc)
                } else {
                    // 动态为不同排序模式设置不同的默认顺逆序
                    val isAsc = when (selected) {
                        SortField.NAME -> true // 按名字默认升序排列 (A->Z)
                        else -> false        // 其他默认降序（最新优先、评分优先）
                    }
                    applySort(selected, isAsc)
                }
                onSortApplied()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
        val dialog = builder.show()
        styleDialog(dialog)
    }

    private fun sortOptionsFor(section: BaseMediaSection?): List<SortField> {
        // Only sections whose sectionType is "show" get the two episode-based fields; actor lists
        // and other sections get the same four options.
        return if (mode == Mode.PLEX_ACTOR || section == null) {
            listOf(
                SortField.NAME,
                SortField.RATING,
                SortField.ADDED_DATE,
                SortField.RELEASE_DATE
            )
        } else if (section.sectionType == "show") {
            listOf(
                SortField.NAME,
                SortField.RATING,
                SortField.ADDED_DATE,
                SortField.RELEASE_DATE,
                SortField.LAST_EPISODE_RELEASE,
                SortField.LAST_EPISODE_ADDED
            )
        } else {
            listOf(
                SortField.NAME,
                SortField.RATING,
                SortField.ADDED_DATE,
                SortField.RELEASE_DATE
            )
        }
    }

    /**
     * Because section lists are ordered by the server, a new sort resets paging and fetches again
     * from offset 0.
     */
    fun applySort(field: SortField, ascending: Boolean) {
        mutableSortField.value = field
        mutableSortAscending.value = ascending
        reload(reset = true)
    }

    /**
     * Runs over all loaded media, not only the last page, and ANDs the three criteria; a null
     * criterion matches everything. For example, year 2020 with genre "drama" keeps a Plex item
     * whose year is 2020 and whose genres include "Drama".
     */
    fun applyFilter(filter: FilterOptions) {
        mutableFilter.value = filter
        val filtered = allMedia.filter { media ->
            val typeMatch = when (filter.mediaType) {
                MediaTypeFilter.MOVIE -> media.isMovie
                MediaTypeFilter.SERIES -> media.isTV
                MediaTypeFilter.ALL -> true
                null -> true
            }

            val yearMatch = filter.year?.let { targetYear ->
                val mediaYear = when (media) {
                    is PlexMediaWrapper -> media.plexMedia.year
                    is EmbyMediaWrapper -> media.embyItem.productionYear
                    else -> media.mediaReleaseDate?.take(4)?.toIntOrNull()
                }
                mediaYear == targetYear
            } ?: true

            val genreMatch = filter.genre?.let { targetGenre ->
                media.mediaGenres.orEmpty().any { it.equals(targetGenre, ignoreCase = true) }
            } ?: true

            typeMatch && yearMatch && genreMatch
        }
        visibleItems.clear()
        visibleItems.addAll(sortItems(filtered))
        mutableItems.value = visibleItems.toList()
        // 如果筛选后列表为空，但筛选前列表非空，应展示特有的空状态而非正常内容
        if (visibleItems.isEmpty() && allMedia.isNotEmpty()) {
            mutableState.value = UiState.Empty
        } else if (visibleItems.isNotEmpty()) {
            mutableState.value = UiState.Content
        }
    }

    fun clearFilter() {
        // Stores FilterOptions() rather than null; reload treats either as no filter.
        mutableFilter.value = FilterOptions()
        visibleItems.clear()
        visibleItems.addAll(sortItems(allMedia))
        mutableItems.value = visibleItems.toList()
        if (visibleItems.isNotEmpty()) {
            mutableState.value = UiState.Content
        }
    }

    private fun embySortBy(sortField: SortField): String {
        return when (sortField) {
            SortField.NAME -> "SortName"
            // Release date sends a comma-separated list of two Emby sort keys, while the episode
            // fields reuse single keys from the release and added cases.
            SortField.RELEASE_DATE -> "PremiereDate,ProductionYear"
            SortField.ADDED_DATE -> "DateCreated"
            SortField.RATING -> "CommunityRating"
            SortField.LAST_EPISODE_RELEASE -> "PremiereDate"
            SortField.LAST_EPISODE_ADDED -> "DateCreated"
        }
    }

    private fun embySortOrder(ascending: Boolean): String {
        return if (ascending) "Ascending" else "Descending"
    }
}
