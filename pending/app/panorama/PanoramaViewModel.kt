/*
 * Holds the home panorama screen's state in one MutableStateFlow and fills it from several
 * sources: stored layout preferences, a disk-backed catalog cache for featured, movie, TV and
 * recommendation lists, the media folders' continue-watching items, and a library lookup of
 * catalog keys. Loads run as coroutines in viewModelScope, and each writes its own slice through
 * state.update. After continue-watching, the featured candidates or the library lookup change,
 * updateRecommendations recomputes the featured list from all three. Layout preferences and the
 * featured exposure persist in the "home_panorama" SharedPreferences.
 */
package app.panorama

import app.home.HomePanoramaWorkId
import app.home.ResumeItem
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import catalog.MediaType2
import com.google.gson.Gson
import app.emby.EmbyMediaWrapper
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.library.ui.HomeMedia
import app.analytics.LanguageManager
import app.emby.MediaServerRepository
import mediaserver.ServerMediaWrapper
import com.melrelio.app.service.scraper.LibraryScrapeService
import com.melrelio.app.data.model.MediaFolder.FolderType
import sources.CatalogSettings
import com.melrelio.app.service.MediaSourceService

class PanoramaViewModel(application: Application) : AndroidViewModel(application) {

    val prefs: SharedPreferences = application.getSharedPreferences("home_panorama", Context.MODE_PRIVATE)
    val sourceStore = MediaSourceService.getInstance(application)
    /**
     * One CatalogCache is shared by every instance of this view model. The unlocked read is the
     * fast path, and the recheck inside the lock on the companion keeps two threads from each
     * creating a cache over the same directory.
     */
    private val catalogCache: CatalogCache = sharedCache ?: synchronized(PanoramaViewModel) {
        sharedCache ?: CatalogCache(File(application.cacheDir, "HomePanoramaCatalog-v1")).also {
            sharedCache = it
        }
    }
    private val remoteSource = ActorsContinuation(application)

    val state = MutableStateFlow(
        HomePanoramaUiState(
            run {
                // A missing or unparsable preferences string yields null, which selects the
                // default layout below.
                val parsed = prefs.getString("preferences", null)?.let { json ->
                    runCatching {
                        HomePanoramaPreferences.gson.fromJson(json, ItemLists::class.java)
                    }.getOrNull()
                }
                if (parsed != null) {
                    // Null items means no items, and the set drops duplicate ids.
                    var items = (parsed.items ?: emptyList()).toSet()
                    // The old combined ranking section is now split into movie and TV sections
                    if ("ranking" in items) {
                        // For example {"ranking", "x"} becomes {"x", "hotMovies", "hotTV"}; the
                        // stored JSON keeps "ranking" until updateSettings writes new preferences.
                        items = items - "ranking" + "hotMovies" + "hotTV"
                    }
                    // Missing headers default to every HomeModule id, in entry order.
                    HomePanoramaPreferences(
                        parsed.headers ?: HomeModule.entries.map { it.id },
                        items,
                        (parsed.footers ?: emptyList()).toSet()
                    )
                } else {
                    HomePanoramaPreferences(HomeModule.entries.map { it.id }, emptySet(), emptySet())
                }
            },
            emptyList(),
            true,
            emptyMap(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyMap(),
            emptySet(),
            false,
            true,
            false
        )
    )
    val uiState: StateFlow<HomePanoramaUiState> = state.asStateFlow()

    private var loadJob: Job? = null
    private var localeJob: Job? = null
    private var reloadJob: Job? = null
    private var serverJob: Job? = null
    private var language: String? = null
    var query: String? = null
    private var lastQuery: String? = null

    /**
     * Filled by buildCandidates and read by updateRecommendations; cleared when the featured
     * language changes, so candidates from another language are never mixed in.
     */
    private var candidates = emptyList<Pair<DescribedItem, Candidate>>()
    private var selectedCandidate: HomePanoramaWorkId? = null
    /**
     * Falls back to an empty exposure when nothing is stored or the JSON fails to parse.
     */
    var exposure = prefs.getString("featured_exposure", null)?.let { json ->
        runCatching {
            Gson().fromJson(json, HomePanoramaFeaturedExposure::class.java)
        }.getOrNull()
    } ?: HomePanoramaFeaturedExposure()
    var refreshEnabled = false
    private var hasPendingSave = false
    private var pendingReload = false
    private var cacheTtl: Long = CatalogSettings.cacheTtl.value
    val requestsByKey = LinkedHashMap<Any, Any>()

    init {
        // Each emission of the media folders reloads continue-watching.
        viewModelScope.launch { sourceStore.mediaFolders.collect { reload() } }
        viewModelScope.launch { CatalogSettings.cacheTtl.collect { cacheTtl = it } }
        viewModelScope.launch {
            // A locale change fetches with priority, which cancels any running fetch and passes
            // refresh = true to every load.
            LanguageManager.localeChanges(application).collect { fetchFeatured(true) }
        }
    }

    private var lastFiles = emptySet<HomePanoramaWorkId>()

    /**
     * Removes the item from its source's resume list: Emby marks it played, a media server hides
     * it, and the local library drops it from continue-watching. Other source types are ignored.
     * State is not touched here.
     */
    suspend fun prefetchItem(item: ResumeItem) {
        when (val source = item.source) {
            is EmbyMediaWrapper -> {
                val repository = source.repository()
                val itemId = source.item.id()
                withContext(Dispatchers.IO) { repository.markPlayed(itemId) }
            }

            is ServerMediaWrapper -> MediaServerRepository.getInstance(getApplication<Application>())
                .hideItem(source.account, source.item.itemId())

            is HomeMedia -> {
                val service = LibraryScrapeService.getInstance(getApplication<Application>())
                withContext(Dispatchers.IO) { service.removeFromContinueWatching(source) }
            }

            else -> Unit
        }
    }

    /**
     * The language == lang checks drop results once a newer call has switched language. For
     * example, if "en" is loading when "de" starts, late "en" data is ignored and only the "de"
     * call clears isLoadingFeatured.
     */
    suspend fun loadFeatured(lang: String, refresh: Boolean) {
        if (language != lang) {
            language = lang
            candidates = emptyList()
            state.update { it.copy(featured = emptyList(), isLoadingFeatured = true) }
        }
        val source = RecommendationsEndpoint("featured-$lang", "featured?language=$lang")
        // The cached copy is shown first, then the fetched copy replaces the candidates.
        catalogCache.readCached(source)?.let { if (language == lang) buildCandidates(it.items()) }
        val fresh = catalogCache.fetch(source, refresh)
        if (fresh != null && language == lang) {
            buildCandidates(fresh.items())
        }
        if (language == lang) state.update { it.copy(isLoadingFeatured = false) }
    }

    /**
     * On the first load for a type, the cached list is shown first. rescanFiles runs after each
     * update so the library lookup sees the new keys; it returns early when the key set is
     * unchanged.
     */
    suspend fun loadCategory(type: MediaType2, refresh: Boolean) {
        val source = if (type == MediaType2.MOVIE) MoviesEndpoint.INSTANCE else TvEndpoint.INSTANCE
        if (state.value.catalog[type] == null) {
            catalogCache.readCached(source)?.let { cached ->
                state.update { it.copy(catalog = it.catalog + (type to cached.items())) }
            }
            rescanFiles(false)
        }
        catalogCache.fetch(source, refresh)?.let { fresh ->
            state.update { it.copy(catalog = it.catalog + (type to fresh.items())) }
        }
        rescanFiles(false)
    }

    /**
     * Uses the same cached-then-fresh pattern; a result that is not a RecommendationsPage is
     * ignored.
     */
    suspend fun refreshSources(refresh: Boolean) {
        if (state.value.recommendations.isEmpty()) {
            (catalogCache.readCached(RecommendationsSection.INSTANCE) as? RecommendationsPage)?.let { cached ->
                state.update { it.copy(recommendations = cached.items) }
            }
        }
        (catalogCache.fetch(RecommendationsSection.INSTANCE, refresh) as? RecommendationsPage)?.let { fresh ->
            state.update { it.copy(recommendations = fresh.items) }
        }
    }

    /**
     * Entries lacking a key, popularity, a positive rank, a start date or includeInSimilar are
     * dropped, so a rank of 0 or null removes the entry. Each survivor becomes a display item plus
     * a ranking Candidate carrying its first section id, or null.
     */
    fun buildCandidates(items: List<ItemEntry>) {
        candidates = items.mapNotNull { item ->
            val key = item.key() ?: return@mapNotNull null
            val popularity = item.popularity ?: return@mapNotNull null
            val rank = item.rank?.takeIf { it > 0 } ?: return@mapNotNull null
            val startDate = item.startDate ?: return@mapNotNull null
            val includeInSimilar = item.includeInSimilar ?: return@mapNotNull null
            val similar = includeInSimilar && !item.isRestricted
            DescribedItem(item, key, rank, item.category, startDate, similar) to
                Candidate(key, item.details.sectionIds().firstOrNull(), popularity)
        }
        updateRecommendations()
    }

    /**
     * Only acts when the item matches the stored exposure id. It clears the pin and persists the
     * empty exposure.
     */
    fun resetExposure(item: DescribedItem) {
        if (item.key.key != exposure.id) return
        exposure = HomePanoramaFeaturedExposure()
        selectedCandidate = null
        prefs.edit().putString("featured_exposure", Gson().toJson(exposure)).apply()
    }

    /**
     * A non-priority call returns the running fetch instead of starting another; a priority call
     * cancels it and restarts. The language key is built from the locale: zh with country TW and
     * no script gives "zh-Hant-TW", zh-CN gives "zh-Hans-CN", en-US gives "en-US", and a blank
     * language becomes "en".
     */
    fun fetchFeatured(priority: Boolean): Job {
        localeJob?.let { active ->
            if (active.isActive && !priority) return active
            active.cancel()
        }
        // The visible sections are read once, so the movie and TV loads follow the layout as it
        // was when this call was made.
        val sections = state.value.preferences.visibleItems()
        val locale = LanguageManager.getLocale(getApplication<Application>())
        val parts = mutableListOf(locale.language.ifBlank { "en" })
        if (parts.first() == "zh") {
            val script = locale.script.ifBlank {
                if (locale.country.uppercase(Locale.ROOT) in setOf("TW", "HK", "MO")) "Hant" else "Hans"
            }
            parts += script
        }
        if (locale.country.isNotBlank()) {
            parts += locale.country
        }
        val nextQueryKey = parts.joinToString("-")
        return viewModelScope.launch {
            // coroutineScope waits for all loads, so hasPendingSave is set only after every load
            // finishes; if the job is cancelled first, it stays unchanged.
            coroutineScope {
                launch { loadFeatured(nextQueryKey, priority) }
                if ("hotMovies" in sections) launch { loadCategory(MediaType2.MOVIE, priority) }
                if ("hotTV" in sections) launch { loadCategory(MediaType2.TV, priority) }
                launch { refreshSources(priority) }
            }
            // From this point on, updateSettings starts a fetch when sections are added.
            hasPendingSave = true
        }.also { localeJob = it }
    }

    /**
     * Cancels both continue-watching loads so an older result cannot overwrite this one. It reads
     * the query and folders at call time, and only this path clears isRefreshing.
     */
    fun reload(): Job {
        loadJob?.cancel()
        reloadJob?.cancel()
        val currentQuery = query
        val sources = sourceStore.mediaFolders.value
        return viewModelScope.launch {
            val items = sourceStore.loadContinueWatching(sources, currentQuery)
            state.update { it.copy(continueWatching = items, isRefreshing = false) }
            updateRecommendations()
        }.also { loadJob = it }
    }

    /**
     * Sources other than Emby or a media server throw before any state change. On success the item
     * is removed locally by id, without a reload.
     */
    suspend fun finishItem(item: ResumeItem) {
        when (val source = item.source) {
            is EmbyMediaWrapper -> {
                val repository = source.repository()
                val itemId = source.item.id()
                withContext(Dispatchers.IO) { repository.setFinished(itemId, true) }
            }

            is ServerMediaWrapper -> MediaServerRepository.getInstance(getApplication<Application>())
                .markFinished(source.account, source.item.itemId())

            else -> throw UnsupportedOperationException("MelreLio library items cannot be marked finished")
        }
        state.update { current ->
            current.copy(continueWatching = current.continueWatching.filter { it.id != item.id })
        }
        updateRecommendations()
    }

    /**
     * Keys already in continue-watching or in the library are excluded. Candidates with non-finite
     * or non-positive popularity are dropped, and seen.add rejects repeated keys. The rest are
     * ordered by CandidateComparator, and up to five are picked.
     */
    fun updateRecommendations() {
        val current = state.value
        val inLibrary = current.filterStates.filterValues { it.inLibrary }.keys
        val watching = current.continueWatching.mapNotNull { it.key }.toSet()
        val itemsByKey = candidates.associate { (item, _) -> item.key to item }
        val pool = candidates.map { it.second }
        val excluded = watching + inLibrary
        val pinned = selectedCandidate

        val seen = LinkedHashSet<HomePanoramaWorkId>()
        val remaining = pool
            .filter { it.popularity.isFinite() && it.popularity > 0.0 && it.key !in excluded && seen.add(it.key) }
            .sortedWith(CandidateComparator())
            .toMutableList()
        val picked = ArrayList<Candidate>()
        while (remaining.isNotEmpty() && picked.size < 5) {
            val previous = picked.lastOrNull()
            // The pinned item is never shown first
            var indices: List<Int> = remaining.indices.filter { index ->
                !(picked.isEmpty() && remaining[index].key == pinned)
            }
            if (indices.isEmpty()) {
                indices = remaining.indices.toList()
            }
            // Prefer a different media type and section than the previous pick, then relax each rule
            val nextIndex = indices.firstOrNull { index ->
                val candidate = remaining[index]
                previous == null || (candidate.key.type != previous.key.type &&
                    (candidate.sectionId == null || candidate.sectionId != previous.sectionId))
            } ?: indices.firstOrNull { index ->
                remaining[index].key.type != previous?.key?.type
            } ?: indices.firstOrNull { index ->
                remaining[index].sectionId == null || remaining[index].sectionId != previous?.sectionId
            } ?: indices[0]
            picked.add(remaining.removeAt(nextIndex))
        }

        // Picked keys map back to their display items, and state is written only when the list
        // changed.
        val shown = picked.map { it.key }.mapNotNull { itemsByKey[it] }
        if (shown != current.featured) {
            state.update { it.copy(featured = shown) }
        }
    }

    /**
     * Collects the keys of every catalog item and skips the lookup when the set equals the last
     * one, unless forced. It cancels any earlier lookup before starting a new one.
     */
    fun rescanFiles(force: Boolean) {
        val current = state.value
        val files = current.catalog.values.flatten()
            .mapNotNull { it.key() }
            .toSet()
        if (!force && files == lastFiles) return
        lastFiles = files
        serverJob?.cancel()
        // File-server folders are included in the lookup only if at least one is configured.
        val includeFileServers = sourceStore.mediaFolders.value.any { it.type == FolderType.FILE_SERVER }
        serverJob = viewModelScope.launch {
            val states = remoteSource.lookup(files, current.libraryEntries, includeFileServers)
            state.update { it.copy(filterStates = states) }
            updateRecommendations()
        }
    }

    /**
     * Does nothing while a reload is running. It reads query when the coroutine runs, not at call
     * time, and leaves isRefreshing unchanged.
     */
    fun startObserving() {
        if (loadJob?.isActive == true) return
        reloadJob?.cancel()
        val sources = sourceStore.mediaFolders.value
        reloadJob = viewModelScope.launch {
            val items = sourceStore.loadContinueWatching(sources, query)
            state.update { it.copy(continueWatching = items) }
            updateRecommendations()
        }
    }

    /**
     * Returns early when the transform changes nothing. Otherwise it stores the new layout, with
     * sets written as lists, and recomputes the featured list.
     */
    fun updateSettings(transform: (HomePanoramaPreferences) -> HomePanoramaPreferences) {
        val old = state.value.preferences
        val updated = transform(old)
        if (updated == old) return
        // Only newly visible sections count here; hiding sections never triggers a fetch.
        val added = updated.visibleItems() - old.visibleItems().toSet()
        state.update { it.copy(preferences = updated) }
        prefs.edit()
            .putString(
                "preferences",
                HomePanoramaPreferences.gson.toJson(
                    ItemLists(updated.headers, updated.items.toList(), updated.footers.toList())
                )
            )
            .apply()
        if (hasPendingSave && added.isNotEmpty()) {
            fetchFeatured(false)
        }
        updateRecommendations()
    }

    companion object {
        /**
         * Volatile makes the cache assigned inside the lock visible to the unlocked read in other
         * threads.
         */
        @Volatile
        private var sharedCache: CatalogCache? = null
    }
}
