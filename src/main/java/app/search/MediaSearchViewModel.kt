/*
 * Holds a search across three scopes, library folders, IPTV channels and cloud file sources, as
 * Compose state that the UI reads. The init block watches the saved folders and sources and reruns
 * each scope when they change. scanLibrary, startLiveSearch and refreshCloudSources launch
 * coroutines in viewModelScope that write results back. Stale work is dropped in three ways:
 * library batches carry a generation number, live and cloud results are kept only while the query
 * still matches, and cloud jobs are tracked per source id so that a new search cancels the old
 * one. reset() cancels all of it and clears the results.
 */
package app.search

import android.app.Application
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.data.model.MediaFolder
import app.data.model.MediaSourceService
import app.data.store.IptvRepository
import app.epg.Hit
import app.epg.matchesKeyword
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.utils.HMLog
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.PlayerSource
import app.data.store.IptvChannel

class MediaSearchViewModel(application: Application) : AndroidViewModel(application) {
    internal val settings = MediaSourceService.getInstance(application)
    internal val repository = SearchLoader(application)
    val cloudAccounts = IptvRepository.getInstance(application)
    val preferences = SearchHistoryStore(application)
    private val cloudFileStore = MediaLibraryDatabase.getDatabase(application).mediaDownloadDao()
    val libraryFileDao = MediaLibraryDatabase.getDatabase(application).librarySectionDao()
    internal val query = mutableStateOf("")
    val selectedScope = mutableStateOf(SearchScope.ALL)
    val selectedSource = mutableStateOf<String?>(null)
    val sortOrder = mutableStateOf(preferences.loadHistory())
    val libraryItems = mutableStateOf<List<MediaFolder>>(emptyList())
    val liveItems = mutableStateOf<List<PlayerSource>>(emptyList())
    val cloudFiles = mutableStateOf<List<PlayerSource>>(emptyList())
    val libraryResults = mutableStateOf<List<SearchResultItem>>(emptyList())
    /**
     * Groups library results by folder id and orders the groups. A group holding a title that
     * matches the query comes first, then the group with the greatest releaseDate string, then
     * folder id ascending. Dates compare as plain text, and a missing date counts as an empty
     * string, so undated groups fall below dated ones. The value recomputes when libraryResults or
     * query changes.
     */
    val derivedSelection = derivedStateOf {
        libraryResults.value.groupBy { result -> result.folder.id }
            .toList()
            .sortedWith(
                compareByDescending<Pair<String, List<SearchResultItem>>> { (_, items) ->
                    items.any { item -> matchesKeyword(item.media.title.orEmpty(), query.value) }
                }.thenByDescending { (_, items) ->
                    items.maxOfOrNull { item -> item.media.releaseDate.orEmpty() } ?: ""
                }.thenBy { (key, _) -> key },
            )
            .map { (key, items) -> SearchLibraryGroup(key, items) }
    }
    /**
     * True while a library scan is running. It is cleared when the current scan finishes, or by
     * reset().
     */
    private val loading = mutableStateOf(false)
    /**
     * Counts the folders with sources whose search has finished in the current scan. Folders with
     * no sources are skipped and not counted.
     */
    val progress = mutableIntStateOf(0)
    val fileProgress = mutableStateOf<Map<String, String>>(emptyMap())
    val liveResults = mutableStateOf<List<Hit>>(emptyList())
    val liveLoading = mutableStateOf(false)
    val lastUpdate = mutableLongStateOf(System.currentTimeMillis())
    /**
     * Holds one entry per cloud source, kept in getCloudFiles() order by upsertResult.
     */
    internal val results = mutableStateOf<List<CloudSearchAccount>>(emptyList())
    /**
     * Incremented once per tick of the loop started by setAutoRefresh.
     */
    val resultRevision = mutableIntStateOf(0)

    /**
     * Holds the running cloud search for each source id. A new search for the same id cancels the
     * stored job first.
     */
    internal val jobs = mutableMapOf<String, Job>()
    /**
     * Holds the last type|token|name signature searched for each source id. refreshCloudSources
     * uses it to skip unchanged sources.
     */
    internal val signatures = mutableMapOf<String, String>()
    /**
     * Bumped by reset() and by each scanLibrary call. A library coroutine whose captured number no
     * longer matches drops its writes.
     */
    var searchGeneration = 0
    private var libraryJob: Job? = null
    private var liveJob: Job? = null
    /**
     * Holds the ids of the folders taken by the most recent scanLibrary call.
     */
    var libraryIds = emptySet<String>()
    private var autoRefreshJob: Job? = null

    init {
        viewModelScope.launch {
            launch {
                // combine emits only after both flows have a value, and the filter holds it back
                // until a non-empty source list arrives. Only the folders are passed on, and
                // distinctUntilChanged skips a rescan when an equal folder list is emitted again.
                combine(settings.mediaFolders, settings.sources.filter { it.isNotEmpty() }) { folders, _ -> folders }
                    .distinctUntilChanged()
                    .collectLatest { folders ->
                        libraryItems.value = folders
                        // Rescans with the current query. scanLibrary cancels any scan already
                        // running.
                        scanLibrary(getQuery())
                    }
            }
            // The live and cloud scopes follow the saved sources as they load and change.
            launch {
                lastUpdate.longValue
                settings.sources.collect { sources ->
                    liveItems.value = sources.filter { it.type == "iptv" }
                    // Reruns the live search against the new IPTV list. It clears the live results
                    // when that list or the query is empty.
                    startLiveSearch()
                }
            }
            launch {
                sortOrder.value
                settings.sources.collect { sources ->
                    // The drives and shares the home lists as one library; media servers and IPTV have scopes of their own.
                    cloudFiles.value = sources.filter { it.type in setOf("aliyun", "webdav", "115", "smb", "baidu", "evvanor", "external_storage") }
                    // Drops work for removed sources and searches new or changed ones with the
                    // current query.
                    refreshCloudSources(getQuery())
                }
            }
        }
    }

    fun reset() {
        // Bumping the generation first makes any library batch still in flight skip its write.
        // libraryItems, liveItems and cloudFiles are kept, so the available scopes do not change.
        searchGeneration++
        libraryJob?.cancel()
        liveJob?.cancel()
        jobs.values.forEach(Job::cancel)
        jobs.clear()
        // Signatures are cleared along with the jobs, so the next refreshCloudSources call
        // searches every source again, even if none of them changed.
        signatures.clear()
        query.value = ""
        selectedScope.value = SearchScope.ALL
        selectedSource.value = null
        libraryResults.value = emptyList()
        loading.value = false
        progress.intValue = 0
        liveResults.value = emptyList()
        liveLoading.value = false
        results.value = emptyList()
    }

    fun getResults(): List<CloudSearchAccount> = results.value

    /**
     * Lists the scopes that have items and puts ALL in front only when two or more are present.
     * Library alone gives [LIBRARY], library plus live gives [ALL, LIBRARY, LIVE], and none gives
     * an empty list.
     */
    fun availableScopes(): List<SearchScope> = buildList {
        if (libraryItems.value.isNotEmpty()) add(SearchScope.LIBRARY)
        if (getLiveItems().isNotEmpty()) add(SearchScope.LIVE)
        if (getCloudFiles().isNotEmpty()) add(SearchScope.FILES)
    }.let { if (it.size > 1) listOf(SearchScope.ALL) + it else it }

    fun getQuery(): String = query.value

    fun isLoading(): Boolean = loading.value

    fun getLiveResults(): List<Hit> = liveResults.value

    fun getLiveItems(): List<PlayerSource> = liveItems.value

    /**
     * Returns the selected id only while some cloud result belongs to that source, and null
     * otherwise.
     */
    fun validSelectedSource(): String? = selectedSource.value?.takeIf { getResults().any { account -> account.source.id == it } }

    /**
     * Narrows cloudFiles to three source types. This list decides which sources are searched and
     * the order of the cloud results.
     */
    fun getCloudFiles(): List<PlayerSource> = cloudFiles.value.filter { it.type in setOf("aliyun", "115", "baidu") }

    /**
     * Reports whether a scope is still loading. Each concrete scope reads its own flag, FILES is
     * true while any account has isLoading set, and ALL is true if any available concrete scope
     * is.
     */
    fun hasResults(scope: SearchScope): Boolean = when (scope) {
        SearchScope.ALL -> availableScopes().filterNot { it == SearchScope.ALL }.any { hasResults(it) }
        SearchScope.LIBRARY -> isLoading()
        SearchScope.LIVE -> liveLoading.value
        SearchScope.FILES -> getResults().any { it.isLoading }
    }

    /**
     * Replaces any entry with the same source id and sorts the entries by each source's position
     * in getCloudFiles(). An id missing from that list gets index -1 and sorts first, and ties
     * fall back to id order. With order [a, b], upserting c yields [c, a, b].
     */
    fun upsertResult(account: CloudSearchAccount) {
        val order = getCloudFiles().map { it.id }
        results.value = (results.value.filterNot { it.source.id == account.source.id } + account)
            .sortedWith(compareBy<CloudSearchAccount> { order.indexOf(it.source.id) }.thenBy { it.source.id })
    }

    fun startLiveSearch() {
        // The query is captured once, and the results from the flow are stored only while the live
        // query still equals it, ignoring case.
        val searchQuery = getQuery()
        if (searchQuery.isEmpty() || getLiveItems().isEmpty()) {
            liveJob?.cancel()
            liveResults.value = emptyList()
            liveLoading.value = false
            return
        }
        liveJob?.cancel()
        liveJob = viewModelScope.launch {
                // A channel whose name matches is a first-tier hit at the current time, kept in
                // channel-list order.
                cloudAccounts.channelsFlow.map { channels ->
                    val now = System.currentTimeMillis()
                    // order is the channel's index in the full list, not among the matches.
                    // Matches at indexes 0 and 4 therefore carry 0 and 4.
                    channels.mapIndexedNotNull { order, channel ->
                        if (matchesKeyword(channel.name, searchQuery)) Hit(channel, null, null, 1, now, order) else null
                    }
                }.collectLatest { items ->
                    if (getQuery().equals(searchQuery, true)) liveResults.value = items
                }
        }
    }

    /**
     * Restarts the library search. The new generation number marks this scan, and results and
     * progress are reset. Loading stays false when there are no folders. Folders are searched one
     * after another in a single coroutine.
     */
    fun scanLibrary(searchQuery: String) {
        libraryJob?.cancel()
        val generation = ++searchGeneration
        val folders = libraryItems.value
        libraryIds = folders.map { item -> item.id }.toSet()
        libraryResults.value = emptyList()
        progress.intValue = 0
        loading.value = folders.isNotEmpty()
        if (folders.isEmpty()) return
        libraryJob = viewModelScope.launch {
            folders.forEach { folder ->
                if (folder.sources.isEmpty()) return@forEach
                // The flow emits one batch from searchServers, so this waits for the current
                // folder before the loop moves to the next one.
                flow { emit(repository.searchServers(folder, searchQuery, false)) }.collectLatest { batch ->
                    if (generation != searchGeneration) return@collectLatest
                    // Merges the batch by item id so that each id appears once. With a non-empty
                    // query, old items sharing an id with the batch are removed first, so the
                    // batch copies land at the end. With an empty query nothing is removed, and
                    // associateBy keeps each id at its first position but takes the value from the
                    // batch.
                    libraryResults.value = (libraryResults.value.filterNot { item -> searchQuery.isNotEmpty() && batch.any { it.id == item.id } } + batch)
                        .associateBy { item -> item.id }
                        .values
                        .toList()
                }
                // Progress is counted only for the current generation, so a superseded scan never
                // moves it.
                if (generation == searchGeneration) progress.intValue += 1
            }
            // Only the current scan clears loading. An older scan that finishes late leaves the
            // newer scan's flag alone.
            if (generation == searchGeneration) loading.value = false
        }
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setLiveLoading(value: Boolean) {
        liveLoading.value = value
    }

    fun setSelectedScope(scope: SearchScope) = selectedScope.let { value ->
        value.value = scope
    }

    fun setSelectedSource(source: String?) = selectedSource.let { value ->
        value.value = source
    }

    /**
     * Cancels and forgets this source's previous job, then inserts a fresh entry for the source
     * before its files resolve.
     */
    fun startCloudSearch(source: PlayerSource, formatQuery: String) {
        jobs.remove(source.id)?.cancel()
        upsertResult(CloudSearchAccount(source = source))
        val job = viewModelScope.launch {
            val result = try {
                // File resolution runs on the IO dispatcher. The code after it resumes on the
                // dispatcher of viewModelScope.
                val items = withContext(Dispatchers.IO) { ResolveFilesAction(source, getApplication(), formatQuery)() }
                val downloads = try {
                    // Maps each file path that has a stored download to its completed fraction.
                    // totalBytes is raised to at least 1, so 50 of 200 bytes gives 0.25 and 0 of 0
                    // gives 0.0. A failed lookup drops all progress but keeps the files, and
                    // cancellation is rethrown.
                    items.mapNotNull { file -> cloudFileStore.getMediaDownloadById(file.path)?.let { file.path to it.currentBytes.toFloat() / it.totalBytes.coerceAtLeast(1L) } }.toMap()
                } catch (failure: Exception) {
                    if (failure is CancellationException) throw failure
                    emptyMap()
                }
                CloudSearchAccount(
                    source = source,
                    files = items,
                    progress = downloads,
                    isLoading = false,
                )
            } catch (failure: Exception) {
                // Plain cancellation is rethrown so that the job ends. A timeout, like an
                // interrupted IO error, becomes an entry carrying the timeout message. Any other
                // error gets the generic cloud failure message.
                if (failure is CancellationException && failure !is TimeoutCancellationException) throw failure
                HMLog.w("GlobalSearch", "云存储文件搜索失败：${source.type}", failure)
                val message = if (failure is InterruptedIOException || failure is TimeoutCancellationException) R.string.search_timeout else R.string.search_cloud_failed
                CloudSearchAccount(source = source, isLoading = false, error = message)
            }
            // If the job was cancelled in the meantime, for example by a newer search for the same
            // source, it stops here without publishing.
            ensureActive()
            // The result is kept only if the query is unchanged since the search began. This
            // comparison is exact, unlike the case-insensitive check in startLiveSearch.
            if (getQuery() == formatQuery) {
                upsertResult(result)
            }
        }
        jobs[source.id] = job
    }

    /**
     * Syncs cloud searches with the current cloud sources. Jobs, signatures and results of sources
     * no longer present are dropped, and each remaining source is searched only when its signature
     * differs, so a changed query alone starts no search here.
     */
    fun refreshCloudSources(searchQuery: String) {
        val sources = getCloudFiles()
        val ids = sources.map { it.id }.toSet()
        // subtract builds a new set, so removing entries from jobs inside this loop does not
        // disturb the iteration.
        jobs.keys.subtract(ids).forEach {
            jobs.remove(it)?.cancel()
            signatures.remove(it)
        }
        results.value = getResults().filter { it.source.id in ids }
        sources.forEach { source ->
            // A source is searched again only when its type, token or label changed
            val signature = listOf(source.type, source.authToken, source.name).joinToString("|")
            if (signatures[source.id] != signature) {
                signatures[source.id] = signature
                startCloudSearch(source, searchQuery)
            }
        }
    }

    /**
     * Keeps at most one loop, because any earlier loop is cancelled before a new one starts, and
     * false just stops it. Each tick waits getSearchAutoRefresh() milliseconds, read afresh every
     * time, and then bumps resultRevision.
     */
    fun setAutoRefresh(enabled: Boolean) {
        autoRefreshJob?.cancel()
        autoRefreshJob = null
        if (!enabled) return
        autoRefreshJob = viewModelScope.launch {
            while (true) {
                kotlinx.coroutines.delay(settings.getSearchAutoRefresh())
                ++resultRevision.intValue
            }
        }
    }

    /**
     * Stops the auto-refresh loop. The other jobs run in viewModelScope, which is cancelled when
     * the ViewModel is cleared.
     */
    public override fun onCleared() = autoRefreshJob?.cancel() ?: Unit

}
