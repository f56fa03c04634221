/*
 * Holds the state of a home panorama screen in one MutableStateFlow, exposed read-only as
 * stateFlow: section preferences, featured recommendations, rankings per media type, libraries and
 * resume items. Each loader first shows the module stored in a ModuleCache shared by all
 * instances, then asks for a fresh copy through requestDeduped and writes whichever arrives into
 * the state. Ranking changes feed syncItemIds, which passes the loaded work keys to
 * HomeRepository. Featured works pass through recommendations, and rebuildRecommendations picks
 * what is shown from them. Collectors started in init react to interval changes, folder changes
 * and progress changes, and category must be set before loadInitial because the reload reads it
 * then.
 */
package app.home

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.data.model.MediaFolder.FolderType
import app.analytics.LanguageManager
import app.emby.EmbyMediaWrapper
import app.library.scan.LibraryScanRepository
import app.library.ui.HomeMedia
import app.media.CounterFlow
import app.media.MediaSourceService
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper
import catalog.MediaType2
import com.google.gson.Gson
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update

class HomePanoramaViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the saved section layout under "preferences" and the exposure record under
     * "featured_exposure".
     */
    val prefs = application.getSharedPreferences("home_panorama", Context.MODE_PRIVATE)
    private val settingsRepo = MediaSourceService.getInstance(application)

    private val catalog = sharedCatalog ?: synchronized(Companion) {
        sharedCatalog ?: ModuleCache(File(application.cacheDir, "HomePanoramaCatalog-v1")).also {
            sharedCatalog = it
        }
    }

    val remoteSource = PanoramaRepository(application)

    /**
     * JSON that fails to parse becomes null through runCatching, which gives the default layout:
     * every ContentCategory key in order, with nothing hidden or pinned. Primary maps to order,
     * secondary to hidden and tertiary to pinned, the same fields updatePreferences writes.
     */
    private val _state = MutableStateFlow(
        prefs.getString("preferences", null)
            ?.let { saved ->
                runCatching {
                    HomePanoramaPreferences.GSON.fromJson(saved, HomeSections::class.java)
                }.getOrNull()
            }
            .let { saved ->
                HomePanoramaPreferences(
                    order = saved?.primary ?: ContentCategory.all.map { it.key },
                    hidden = (saved?.secondary?.toSet() ?: emptySet()).let { hidden ->
                        // The former combined ranking section is split into movie and TV rankings
                        if ("ranking" !in hidden) {
                            // For example, a saved hidden set of {"ranking", "x"} becomes {"x",
                            // "hotMovies", "hotTV"}.
                            hidden
                        } else {
                            hidden - "ranking" +
                                "hotMovies" +
                                "hotTV"
                        }
                    },
                    pinned = saved?.tertiary?.toSet() ?: emptySet(),
                )
            }
            .let { preferences ->
                HomePanoramaUiState(
                    preferences,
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
                )
            }
    )
    val stateFlow: StateFlow<HomePanoramaUiState> = _state.asStateFlow()

    /**
     * Last language passed to loadFeatured; results are compared against it so that a slower call
     * for an older language does not overwrite newer ones.
     */
    private var language: String? = null
    /**
     * Read by rebuildRecommendations so that this work never opens the featured selection.
     */
    var currentId: HomePanoramaWorkId? = null
    /**
     * While active, further loadFeaturedForLocale calls return at once rather than queue.
     */
    private var localeJob: Job? = null
    /**
     * Gates the locale reload that updatePreferences starts when sections become visible.
     */
    var localeEnabled = false
    private var itemsLoaded = false

    /**
     * Read only when reloadCurrentCategory launches, so a change takes effect on the next reload.
     */
    var category: String? = null
    var loadedCategory: String? = null
    /**
     * Cancelled on every reload; while it runs, refreshMarkedItems does nothing.
     */
    private var loadJob: Job? = null

    var isReady = false
    var isDirty = false
    private val pendingLoads = mutableMapOf<Any, Any>()

    /**
     * Pairs of display work and scoring candidate in feed order; only rebuildRecommendations turns
     * them into the featured list.
     */
    internal var recommendations: List<Pair<HomePanoramaFeaturedWork, Candidate>> = emptyList()
    private var refreshJob: Job? = null
    private var syncJob: Job? = null

    /**
     * A missing or unparsable stored value falls back to a default HomePanoramaFeaturedExposure.
     */
    var featuredExposure = prefs.getString("featured_exposure", null)
        ?.let { raw -> runCatching { Gson().fromJson(raw, HomePanoramaFeaturedExposure::class.java) }.getOrNull() }
        ?: HomePanoramaFeaturedExposure()
    /**
     * Key set sent by the last sync, so repeated ranking loads with the same works skip a new
     * sync.
     */
    private var lastSyncedIds = emptySet<HomePanoramaWorkId>()

    /**
     * The counter value is cast with as Long, so a value of any other type throws while the view
     * model is being built.
     */
    var refreshIntervalMillis = CounterFlow.counterState.value as Long

    init {
        viewModelScope.launch {
            // Emissions before isReady is set only record the interval; later ones also reload the
            // category.
            CounterFlow.counterState.collect { interval ->
                refreshIntervalMillis = interval as Long
                if (isReady) reloadCurrentCategory()
            }
        }
        viewModelScope.launch {
            // drop(1) ignores the folder keys present at start, so only later changes sync, and
            // allowUnchanged forces the sync even when the ranking keys are the same.
            MediaSourceService.activeFolderKeys
                .distinctUntilChanged()
                .drop(1)
                .collect {
                    syncItemIds(allowUnchanged = true)
                }
        }
        viewModelScope.launch {
            HomeRepository.recentProgressChanges
                .collect {
                    // Waits until background deletion is idle before refreshing, so the refresh
                    // does not run while deletions are still in progress.
                    BackgroundDeletionManager.awaitIdle(application)
                    refreshMarkedItems()
                }
        }
    }

    /**
     * Dispatches on the media wrapper type; other types are ignored, and the state is not changed
     * here.
     */
    suspend fun hideFromResume(item: ResumeItem) {
        when (val media = item.media) {
            is EmbyMediaWrapper -> media.client().hideFromResume(media.item.id())
            is PlexMediaWrapper -> PlexApiClient.getInstance(getApplication())
                .removeFromContinueWatching(media.server, media.item.key())
            is HomeMedia -> LibraryScanRepository.getInstance(getApplication())
                .removeFromContinueWatching(media)
        }
    }

    /**
     * Shows the cached module first and the fresh one afterwards. For "en" the feed id is
     * "featured-en" and the path is "featured?language=en". Changing the language clears the old
     * picks and sets the loading flag again.
     */
    suspend fun loadFeatured(language: String) {
        if (this.language != language) {
            this.language = language
            recommendations = emptyList()
            _state.update { it.copy(featured = emptyList(), isLoadingFeatured = true) }
        }
        val id = "featured-$language"
        val url = "featured?language=$language"
        val feed = GenericCategory(id, url)
        val cached = catalog.loadModule(feed)
        cached?.let { updateRecommendations(it.works()) }
        val fresh = catalog.requestDeduped(feed)
        if (fresh != null && this.language == language) updateRecommendations(fresh.works())
        // Cleared even when the fresh request returns null, but only if no newer language has
        // replaced this one.
        if (this.language == language) _state.update { it.copy(isLoadingFeatured = false) }
    }

    /**
     * Every call requests a fresh ranking. syncItemIds(false) runs after each step and returns
     * early when the key set is unchanged, so syncing twice costs nothing when nothing changed.
     */
    suspend fun loadRankings(type: MediaType2) {
        val feed = if (type == MediaType2.MOVIE) MoviesCategory.INSTANCE else TvCategory.INSTANCE
        // Cached rankings are shown only until the first successful load
        if (_state.value.rankings[type] == null) {
            val cached = catalog.loadModule(feed)
            if (cached != null) {
                _state.update { it.copy(rankings = it.rankings + (type to cached.works())) }
            }
            syncItemIds(false)
        }
        val fresh = catalog.requestDeduped(feed)
        if (fresh != null) {
            _state.update { it.copy(rankings = it.rankings + (type to fresh.works())) }
        }
        syncItemIds(false)
    }

    /**
     * The cache only fills an empty list, and a result that is not a LibraryResult is ignored by
     * the as? cast.
     */
    suspend fun loadLibraries() {
        if (_state.value.libraries.isEmpty()) {
            val cached = catalog.loadModule(LibraryFeed) as? LibraryResult
            if (cached != null) {
                _state.update { it.copy(libraries = cached.libraries) }
            }
        }
        val fresh = catalog.requestDeduped(LibraryFeed) as? LibraryResult
        if (fresh != null) {
            _state.update { it.copy(libraries = fresh.libraries) }
        }
    }

    /**
     * Drops any work missing a key, selection score, positive weekly rank, isNew or isUpdating.
     * For example, a weekly rank of 0 removes the work, and isUpdating stays true only while the
     * work is not ended.
     */
    fun updateRecommendations(works: List<RankedWork>) {
        recommendations = works.mapNotNull { work ->
            val id = work.key ?: return@mapNotNull null
            val score = work.selectionScore ?: return@mapNotNull null
            val exposure = work.weeklyRank?.takeIf { it > 0 } ?: return@mapNotNull null
            HomePanoramaFeaturedWork(
                ranked = work,
                key = id,
                weeklyRank = exposure,
                logo = work.logo,
                isNew = work.isNew ?: return@mapNotNull null,
                isUpdating = (work.isUpdating ?: return@mapNotNull null) && !work.isEnded,
            ) to
                Candidate(
                    id = id,
                    genre = work.work.genreList.firstOrNull(),
                    serverScore = score,
                )
        }
        rebuildRecommendations()
    }

    /**
     * Builds a tag from language, optional script and country. zh with a blank script in TW
     * becomes "zh-Hant-TW", en_US becomes "en-US", and a blank language falls back to "en".
     */
    fun loadFeaturedForLocale() {
        if (localeJob?.isActive == true) return
        val sections = _state.value.preferences.visibleSections
        val locale = LanguageManager.getLocale(getApplication())
        var value = locale.language.ifBlank { "en" }
        var tags = listOf(value).let { list ->
            if (value == "zh") {
                val script = locale.script.ifBlank {
                    when (locale.country.uppercase(Locale.ROOT)) {
                        "TW", "HK", "MO" -> "Hant"
                        else -> "Hans"
                    }
                }
                list + script
            } else list
        }.let { list ->
            locale.country.takeIf { it.isNotBlank() }?.let { list + it } ?: list
        }
        value = tags.joinToString("-")
        localeJob = viewModelScope.launch {
            // Joining every feed job keeps localeJob active until all visible sections have
            // loaded, which is how the early return above stops overlapping loads.
            feedJobs(value, sections).joinAll()
        }
    }

    /**
     * Records the category being loaded, then starts the featured load and the category load
     * together.
     */
    fun loadInitial() {
        loadedCategory = category
        loadFeaturedForLocale()
        reloadCurrentCategory()
    }

    /**
     * Cancels both the previous load and any pending refresh. Category and folders are captured
     * before launch, so later changes do not affect this run.
     */
    fun reloadCurrentCategory() {
        loadJob?.cancel()
        refreshJob?.cancel()
        val category = this.category
        val folders = settingsRepo.folders.value
        loadJob = viewModelScope.launch {
            itemJobs(
                category = category,
                folders = folders,
            ).joinAll()
        }
    }

    /**
     * Non-Emby and non-Plex media throw before the state is touched. On success the matching
     * resume entry is removed and picks are rebuilt, because the resume set has changed.
     */
    suspend fun markFinished(item: ResumeItem) {
        when (val media = item.media) {
            is EmbyMediaWrapper -> media.client().markPlayed(media.item.id())
            is PlexMediaWrapper -> PlexApiClient.getInstance(getApplication())
                .markWatched(media.server, media.item.key())
            else -> throw UnsupportedOperationException("MelreLio library items cannot be marked finished")
        }
        _state.update { state -> state.copy(resume = state.resume.filterNot { it.id == item.id }) }
        rebuildRecommendations()
    }

    /**
     * Works in resume or finished library matches are blocked. The rest are kept only with a
     * finite positive score and on their first occurrence, then sorted with ReverseScoreComparator
     * and picked greedily, up to five.
     */
    fun rebuildRecommendations() {
        val current = _state.value
        val finished = current.matches
            .filterValues(HomePanoramaLibraryMatch::isFinished)
            .keys
        val resume = current.resume.mapNotNullTo(mutableSetOf(), ResumeItem::workId)
        val works = recommendations.associate { (work, _) -> work.key to work }
        val candidates = recommendations.map { (_, candidate) -> candidate }
        val selected = buildList<Candidate> {
            val blocked = resume + finished
            val startingWork = currentId
            val seen = hashSetOf<HomePanoramaWorkId>()
            candidates.filter { candidate ->
                candidate.serverScore.isFinite() &&
                    candidate.serverScore > 0 &&
                    candidate.id !in blocked &&
                    seen.add(candidate.id)
            }
                .sortedWith(ReverseScoreComparator())
                .toMutableList()
                .let { available ->
                    // Pick up to five, preferring a different media type and genre than the previous pick
                    while (available.isNotEmpty() && size < 5) {
                        val previous = lastOrNull()
                        // The current work does not open the selection
                        val startIndexes = available.indices
                            .filter { isNotEmpty() || available[it].id != startingWork }
                        val indexes = startIndexes.ifEmpty { available.indices.toList() }
                        // Fallback order: a different type and genre, then a different type, then
                        // a different or null genre, then the first. After a drama movie, from
                        // [comedy movie, drama TV, comedy TV] it picks the comedy TV work.
                        val nextIndex = indexes.firstOrNull { index ->
                            val candidate = available[index]
                            previous == null ||
                                candidate.id.type != previous.id.type &&
                                (candidate.genre == null || candidate.genre != previous.genre)
                        } ?: indexes.firstOrNull { available[it].id.type != previous?.id?.type }
                            ?: indexes.firstOrNull { available[it].genre == null || available[it].genre != previous?.genre }
                            ?: indexes.first()
                        add(available.removeAt(nextIndex))
                    }
                }
        }.map(Candidate::id)
        val featured = selected.mapNotNull { works[it] }
        // Emits only when the featured list actually differs.
        if (featured != current.featured) _state.update { it.copy(featured = featured) }
    }

    /**
     * Collects keys from every ranking type. The previous sync is cancelled so that only the
     * latest key set completes, and localItems and the file-server flag are read at call time.
     */
    fun syncItemIds(allowUnchanged: Boolean) {
        val current = _state.value
        val loadedIds = current.rankings.values
            .flatten()
            .mapNotNull(RankedWork::key)
            .toSet()
        if (!allowUnchanged && loadedIds == lastSyncedIds) return
        lastSyncedIds = loadedIds
        syncJob?.cancel()
        val hasFileServer = settingsRepo.folders.value.any { it.type == FolderType.FILE_SERVER }
        syncJob = viewModelScope.launch {
            HomeRepository.syncItemIds(
                ids = loadedIds,
                localItems = current.localItems,
                hasFileServer = hasFileServer,
            )
        }
    }

    /**
     * Skipped while a full category load runs; otherwise it replaces any earlier refresh.
     */
    fun refreshMarkedItems() {
        if (loadJob?.isActive == true) return
        refreshJob?.cancel()
        val folders = settingsRepo.folders.value
        refreshJob = viewModelScope.launch {
            refreshItems(folders)
        }
    }

    /**
     * Does nothing when the transform returns an equal value. Only sections that are visible now
     * but were not before count as added, and the layout is saved with apply in the same three
     * fields the constructor reads.
     */
    fun updatePreferences(transform: (HomePanoramaPreferences) -> HomePanoramaPreferences) {
        val previous = _state.value.preferences
        val next = transform(previous)
        if (next == previous) return
        val added = next.visibleSections - previous.visibleSections.toSet()
        _state.update { it.copy(preferences = next) }
        val stored = HomePanoramaPreferences.GSON.toJson(HomeSections(
            next.order,
            next.hidden.toList(),
            next.pinned.toList(),
        ))
        prefs.edit().putString("preferences", stored).apply()
        // loadFeaturedForLocale still returns early if its previous job is running.
        if (localeEnabled && added.isNotEmpty()) {
            loadFeaturedForLocale()
        }
        rebuildRecommendations()
    }

    companion object {
        @Volatile private var sharedCatalog: ModuleCache? = null
        /**
         * A WeakReference does not keep the view model alive after it is cleared.
         */
        var activeInstance: WeakReference<HomePanoramaViewModel>? = null
    }
}
