package app.home2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.LanguageManager
import app.catalog2.SwitchedAction
import app.data.model.Diagnostics
import app.data.model.MediaItem
import app.home.ResumeItem
import app.data.model.MediaSourceService
import app.media.MediaSourceServiceFactory
import catalog.MediaType2
import com.google.gson.Gson
import com.melrelio.app.data.model.MediaFolder.FolderType
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Home 2.0 panorama view model: featured carousel, hot lists, recommendations, collections and the
 * library rows, with the user's section preferences.
 */
class HomeViewModel2(application: Application) : AndroidViewModel(application) {

    val prefs: SharedPreferences = application.getSharedPreferences("home_panorama", Context.MODE_PRIVATE)
    val historyStore = PanoramaRepository(application)
    val sourceService: MediaSourceService = MediaSourceService.getInstance(application)
    private val catalog: PanoramaCache = repositoryFactory.getCatalog(application)

    val _uiState = MutableStateFlow(
        HomePanoramaUiState(
            loadPreferences(),
            emptyList(),
            true,
            emptyMap(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptyMap(),
            emptySet(),
            false,
            true,
            false,
            emptySet(),
            false,
        )
    )
    val uiState: MutableStateFlow<HomePanoramaUiState> get() = _uiState
    val uiStateFlow: StateFlow<HomePanoramaUiState> = _uiState.asStateFlow()

    /** Joined keys of the current folders; a change clears the library matches. */
    var regionCode: String? = null
    /** Off until the first full load has run, so setting and folder changes start no early loads. */
    @JvmField var notifyOnChange = false
    var sectionJob: Job? = null
    /** Pending finish jobs by item id, so an undo can cancel them. */
    val recentItems = LinkedHashMap<String, Job>()
    @JvmField var cacheTtl: Long = Diagnostics.refreshInterval.value
    var exposureState: HomePanoramaFeaturedExposure = prefs.getString("featured_exposure", null)
        ?.let { raw -> runCatching { Gson().fromJson(raw, HomePanoramaFeaturedExposure::class.java) }.getOrNull() }
        ?: HomePanoramaFeaturedExposure()
    var hasPendingChanges = false
    /** True while the panorama fragment is resumed, so a second resume does nothing. */
    var isActive = false
    var lastLanguage: String? = null

    private var candidates: List<Pair<ChartSeries, Candidate>> = emptyList()
    private var featuredJob: Job? = null
    private var syncJob: Job? = null
    private var lastSyncedIds = emptySet<String>()

    init {
        instanceRef = WeakReference(this)
        viewModelScope.launch(block = CollectSharedFlowLambda(this))
        viewModelScope.launch(block = HomeStateCollector(this))
        viewModelScope.launch(block = ObservePreferencesLambda(application, this))
        viewModelScope.launch(block = InitialHomeLoader(this))
        refreshFeatured(userInitiated = false)
    }

    private fun loadPreferences(): HomePanoramaPreferences {
        // Saved JSON that is missing or can't be parsed falls back to the default order.
        val saved = prefs.getString("preferences", null)?.let { json ->
            runCatching { HomePanoramaPreferences.gson.fromJson(json, HomePanoramaPreferences::class.java) }.getOrNull()
        }
        return HomePanoramaPreferences(
            saved?.order ?: emptyList(),
            saved?.hidden ?: emptySet(),
            saved?.shown ?: emptySet(),
            saved?.pinned ?: emptySet(),
        )
    }

    private fun currentLanguage(): String =
        FeedJsonParser.buildLocaleTag(LanguageManager.getLocale(getApplication<Application>()))

    /** Loads the featured works for [language] (the last or current language when null). */
    suspend fun loadFeatured(language: String?, force: Boolean) {
        val lang = language ?: lastLanguage ?: currentLanguage()
        // A language switch drops the old works, so no two languages mix on screen.
        if (lastLanguage != null && lastLanguage != lang) {
            candidates = emptyList()
            _uiState.update { it.copy(featured = emptyList(), isLoadingFeatured = true) }
        }
        val feed = object : KeyedItem("featured-$lang", "featured?language=$lang") {}
        catalog.getCached(feed)?.let { updateCandidates(it.texts) }
        val fresh = catalog.getOrFetch(feed, force)
        if (fresh != null) updateCandidates(fresh.texts)
        _uiState.update { it.copy(isLoadingFeatured = false) }
    }

    private fun updateCandidates(works: List<*>) {
        candidates = works.filterIsInstance<HomePanoramaRankedWork>().mapNotNull { work ->
            // A work needs a selection score, a positive weekly rank and known new/updating flags.
            val score = work.selectionScore ?: return@mapNotNull null
            val rank = work.weeklyRank?.takeIf { it > 0 } ?: return@mapNotNull null
            val id = work.rankKey() ?: return@mapNotNull null
            ChartSeries(
                ranked = work,
                workId = id,
                rank = rank,
                badge = work.featuredBadge,
                logo = work.logo,
                isNew = work.isNew ?: return@mapNotNull null,
                isUpdating = (work.isUpdating ?: return@mapNotNull null) && !work.isEnded,
            ) to Candidate(id, work.work.genres.firstOrNull(), score)
        }
        rebuildCandidates()
    }

    /**
     * Picks up to five featured works by score, alternating media type and genre where it can. A
     * work already shown first three times does not open the selection again.
     */
    fun rebuildCandidates() {
        val current = _uiState.value
        val worksById = candidates.associate { (series, candidate) -> candidate.id to series }
        val worn = exposureState.takeIf { it.count >= 3 }?.id
        val seen = hashSetOf<HomePanoramaWorkId>()
        val available = candidates.map { it.second }
            .filter { it.serverScore.isFinite() && it.serverScore > 0 && seen.add(it.id) }
            .sortedByDescending { it.serverScore }
            .toMutableList()
        val selected = ArrayList<Candidate>()
        while (available.isNotEmpty() && selected.size < 5) {
            val previous = selected.lastOrNull()
            val indexes = available.indices
                .filter { selected.isNotEmpty() || available[it].id.buildKey() != worn }
                .ifEmpty { available.indices.toList() }
            val next = indexes.firstOrNull { index ->
                val candidate = available[index]
                previous == null ||
                    candidate.id.type != previous.id.type &&
                    (candidate.genre == null || candidate.genre != previous.genre)
            } ?: indexes.firstOrNull { available[it].id.type != previous?.id?.type }
                ?: indexes.firstOrNull { available[it].genre == null || available[it].genre != previous?.genre }
                ?: indexes.first()
            selected.add(available.removeAt(next))
        }
        val featured = selected.mapNotNull { worksById[it.id] }
        if (featured != current.featured) _uiState.update { it.copy(featured = featured) }
    }

    /** Loads one hot list; cached works show until the first answer from the network. */
    suspend fun loadHot(type: MediaType2, language: String, refresh: Boolean) {
        val feed: KeyedItem = if (type == MediaType2.MOVIE) MoviesHotListSource(language) else TvHotListSource(language)
        if (_uiState.value.rankings[type] == null) {
            catalog.getCached(feed)?.let { cached ->
                _uiState.update { it.copy(rankings = it.rankings + (type to cached.texts.filterIsInstance<MediaItem>())) }
                syncSubscriptions(false)
            }
        }
        val fresh = catalog.getOrFetch(feed, refresh)
        val key = if (type == MediaType2.MOVIE) HotMoviesCategory.key else HotTvCategory.key
        _uiState.update { state ->
            val rankings = if (fresh != null) state.rankings + (type to fresh.texts.filterIsInstance<MediaItem>()) else state.rankings
            state.copy(rankings = rankings, settledCoreModules = state.settledCoreModules + key)
        }
        syncSubscriptions(false)
    }

    suspend fun loadRecommendations(language: String, force: Boolean) {
        val feed = TitledPair("recommendations-$language", "recommendations?language=$language")
        val fresh = catalog.getOrFetch(feed, force) as? Recommendations
        _uiState.update { state ->
            state.copy(
                recommendations = fresh?.works ?: state.recommendations,
                settledCoreModules = state.settledCoreModules + RecommendationsCategory.key,
            )
        }
    }

    /** Loads the panorama collections the user's shown keys ask for. */
    suspend fun loadSections(language: String?, force: Boolean) {
        val lang = language ?: lastLanguage ?: currentLanguage()
        val request = CollectionsRequest(lang, _uiState.value.preferences.getSortedShownNames())
        if (_uiState.value.collections.isEmpty()) {
            catalog.getCached(request)?.let { cached ->
                _uiState.update { it.copy(collections = cached.images.filterIsInstance<HomePanoramaCollection>()) }
            }
        }
        val fresh = catalog.getOrFetch(request, force)
        _uiState.update { state ->
            state.copy(
                collections = fresh?.images?.filterIsInstance<HomePanoramaCollection>() ?: state.collections,
                collectionsSettled = true,
            )
        }
        // The libraries of the current folders load last; that load records the language.
        LoadPanoramaLambda(this, sourceService.folders.value, lang)
    }

    /** Matches the shown works against the user's libraries, unless the ids are unchanged. */
    fun syncSubscriptions(allowUnchanged: Boolean) {
        val current = _uiState.value
        val workIds = (current.rankings.values.flatten().filterIsInstance<HomePanoramaRankedWork>().mapNotNull { it.rankKey() } +
            current.featured.map { it.workId }).toSet()
        val ids = workIds.map { it.buildKey() }.toSet()
        if (!allowUnchanged && ids == lastSyncedIds) return
        lastSyncedIds = ids
        syncJob?.cancel()
        val hasFileServer = sourceService.folders.value.any { it.type == FolderType.FILE_SERVER }
        syncJob = viewModelScope.launch { LoadPanoramaSections(this@HomeViewModel2, workIds, current.libraries, hasFileServer)() }
    }

    /** Reloads featured, hot lists and recommendations; a new call replaces a running one. */
    fun refreshFeatured(userInitiated: Boolean): Job {
        featuredJob?.cancel()
        val preferences = _uiState.value.preferences
        val language = currentLanguage()
        return viewModelScope.launch {
            ChartLoadAllJobs(preferences, this@HomeViewModel2, language, userInitiated)
            notifyOnChange = true
        }.also { featuredJob = it }
    }

    /** Reloads the collections and restarts the library match; a running section load is replaced. */
    fun reloadSections(): Job {
        sectionJob?.cancel()
        val language = currentLanguage()
        return viewModelScope.launch { loadSections(language, true) }.also { sectionJob = it }
    }

    fun prefetchSections() {
        refreshFeatured(userInitiated = false)
        reloadSections()
    }

    /** Pull to refresh: both loads run, then the refreshing flag drops. */
    suspend fun refresh() {
        try {
            ResetJobsLambda(this)()
        } finally {
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    fun updatePreferences(transform: (HomePanoramaPreferences) -> HomePanoramaPreferences) {
        val previous = _uiState.value.preferences
        val next = transform(previous)
        if (next == previous) return
        _uiState.update { it.copy(preferences = next) }
        prefs.edit().putString("preferences", HomePanoramaPreferences.gson.toJson(next)).apply()
        // Shown collections decide which collections are asked for.
        if (notifyOnChange && next.shown != previous.shown) reloadSections()
        rebuildCandidates()
    }

    fun onEvent(update: (HomePanoramaPreferences) -> HomePanoramaPreferences) = updatePreferences(update)

    fun recordLeadExposure(work: ChartSeries) = FeaturedExposureHandler(this)(work)

    /** Opening the exposed work clears its exposure count. */
    fun dismissExposure(item: ChartSeries) {
        if (item.workId.buildKey() != exposureState.id) return
        exposureState = HomePanoramaFeaturedExposure()
        prefs.edit().putString("featured_exposure", Gson().toJson(exposureState)).apply()
    }

    /**
     * Marks a resume item finished once the undo window has passed; the row is already hidden by
     * its staged dismissal. Failures go to [onError] and bring the row back.
     */
    suspend fun finishItem(item: ResumeItem, onError: ((Throwable) -> Unit)? = null) {
        delay(UNDO_WINDOW_MS)
        try {
            historyStore.markWatched(item)
            _uiState.update { state ->
                state.copy(
                    resume = state.resume.filterNot { it.id == item.id },
                    stagedDismissals = state.stagedDismissals - item.id,
                )
            }
            rebuildCandidates()
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException || onError == null) throw e
            onError(e)
            SwitchedAction(1, this, item)()
        } finally {
            recentItems.remove(item.id)
        }
    }

    /** Undo of a finish: the pending job stops and the row comes back after the toast closes. */
    fun restoreItemWithDelay(item: ResumeItem) {
        recentItems.remove(item.id)?.cancel()
        viewModelScope.launch {
            delay(RESTORE_DELAY_MS)
            SwitchedAction(1, this@HomeViewModel2, item)()
        }
    }

    companion object {
        private const val UNDO_WINDOW_MS = 3_500L
        private const val RESTORE_DELAY_MS = 250L

        @Volatile
        internal var repository: PanoramaCache? = null
        val repositoryFactory = CatalogCacheProvider()
        @Volatile
        var instanceRef: WeakReference<HomeViewModel2>? = null
    }
}
