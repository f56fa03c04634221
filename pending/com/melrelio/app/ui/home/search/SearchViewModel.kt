/*
 * Runs a keyword search across every configured media folder and publishes merged results, search
 * state, history and an error message through LiveData. A search trims the keyword, records it in
 * persistent history, then launches one IO coroutine per folder and appends each non-empty folder
 * result to a shared list under a mutex. File-server folders query the local scrape index, while
 * media-server folders pick an Emby-style client or the shared Plex client from the first source's
 * type. Starting a new search or resetting cancels the running job, and a failure inside one
 * folder is logged without failing the whole search.
 */
package com.melrelio.app.ui.home.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melrelio.app.R
import app.model.PlayerSource
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.service.emby.EmbyClient
import com.melrelio.app.service.emby.EmbyMediaWrapper
import app.plex.PlexApiClient
import com.melrelio.app.service.plex.PlexMediaWrapper
import com.melrelio.app.service.scraper.LibraryScrapeService
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set and read on the main thread only; it lets a later search() or resetSearch() cancel the
     * search still running.
     */
    private var searchJob: Job? = null

    private val mediaSourceService = MediaSourceService.getInstance(application)
    private val libraryScrapeService = LibraryScrapeService.getInstance(application)
    private val plexApiClient = PlexApiClient.getInstance(application)
    /**
     * Serializes initialize plus searchMedia on the shared Plex client, so one folder's token
     * cannot replace another's while that folder's request is in flight.
     */
    private val plexMutex = Mutex()
    private val searchHistoryStore = SearchHistoryStore(application)

    /**
     * History is loaded synchronously when the view model is built, so the first observer already
     * sees stored entries.
     */
    private val _history = MutableLiveData<List<String>>(searchHistoryStore.loadHistory())
    val historyLiveData: LiveData<List<String>> = _history

    private val _searchResults = MutableLiveData<List<SearchResultItem>>(emptyList())
    val searchResultsLiveData: LiveData<List<SearchResultItem>> = _searchResults

    private val _isSearching = MutableLiveData<Boolean>(false)
    val isSearchingLiveData: LiveData<Boolean> = _isSearching

    private val _keyword = MutableLiveData<String>("")
    val keywordLiveData: LiveData<String> = _keyword

    private val _errorMessage = MutableLiveData<String?>(null)
    val errorMessageLiveData: LiveData<String?> = _errorMessage

    fun clearHistory() {
        _history.value = searchHistoryStore.clearHistory()
    }

    /**
     * Uses setValue, so it must be called on the main thread; the cancelled job's own finally
     * block also sets the searching flag to false.
     */
    fun resetSearch() {
        searchJob?.cancel()
        _keyword.value = ""
        _isSearching.value = false
        _searchResults.value = emptyList()
        _errorMessage.value = null
    }

    fun addHistory(keyword: String) {
        _history.value = searchHistoryStore.recordSearch(keyword)
    }

    fun search(rawKeyword: String) {
        val normalized = rawKeyword.trim()
        // Whitespace-only input such as "   " clears the screen instead of searching.
        if (normalized.isEmpty()) {
            resetSearch()
            return
        }

        searchJob?.cancel()
        _keyword.value = normalized
        searchJob = viewModelScope.launch {
            _isSearching.value = true
            _errorMessage.value = null
            _searchResults.value = emptyList()
            try {
                h4.p_2.c.a().f(normalized)
                _history.value = searchHistoryStore.recordSearch(normalized)
                // Takes a snapshot of the folders, so folders added while this search runs are not
                // searched.
                val folders = mediaSourceService.mediaFolders.value
                val allResults = mutableListOf<SearchResultItem>()
                // allResults is appended from several IO threads at once; this lock keeps each add
                // and its snapshot atomic.
                val resultMutex = Mutex()

                // Each folder is searched in parallel; results are published as they arrive.
                coroutineScope {
                    // coroutineScope returns only after every folder coroutine ends, so the
                    // searching flag is cleared after the last folder finishes, not after the
                    // first.
                    folders.forEach { folder ->
                        launch(Dispatchers.IO) {
                            val folderResults = searchFolder(folder, normalized)
                            if (folderResults.isEmpty()) {
                                return@launch
                            }
                            resultMutex.lock()
                            try {
                                allResults.addAll(folderResults)
                                // postValue is needed off the main thread, and toList hands
                                // observers a copy that later appends cannot change.
                                _searchResults.postValue(allResults.toList())
                            } finally {
                                resultMutex.unlock()
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so a search cancelled by a newer one does not show the failure message.
                throw e
            } catch (e: Exception) {
                // Drops any results already posted, so partial results are not shown next to the
                // error.
                _searchResults.value = emptyList()
                _errorMessage.value = getApplication<Application>().getString(R.string.search_failed)
            } finally {
                _isSearching.value = false
            }
        }
    }

    /**
     * Result ids are prefixed with the folder id, so the same item id from two folders stays
     * distinct; for example folder 3 and item 42 give "3:42".
     */
    private suspend fun searchFolder(folder: MediaFolder, keyword: String): List<SearchResultItem> {
        return try {
            when (folder.type) {
                FolderType.FILE_SERVER -> {
                    val results = libraryScrapeService.searchMedia(keyword, 5)
                    results.map { SearchResultItem("${folder.id}:${it.id}", it, folder) }
                }
                FolderType.MEDIA_SERVER -> {
                    // A media-server folder without sources contributes nothing rather than
                    // failing.
                    val source = folder.sources.firstOrNull() ?: return emptyList()
                    when (source.type) {
                        "emby", "jellyfin", "feiniu" -> {
                            searchEmby(folder, source, keyword)
                        }
                        "plex" -> {
                            searchPlex(folder, source, keyword)
                        }
                        else -> emptyList()
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The error is logged and swallowed, so the other folders still report results.
            SentryLogcatAdapter.w("SearchViewModel", "Search failed for folder=${folder.name}, type=${folder.type}", e)
            emptyList()
        }
    }

    private suspend fun searchEmby(
        folder: MediaFolder,
        source: PlayerSource,
        keyword: String,
    ): List<SearchResultItem> {
        val embyClient = EmbyClient(source)
        // A one-character keyword gets "@" appended, so "a" is sent as "a@", while "ab" is sent
        // unchanged; an empty keyword never gets here because search() stops on it.
        val effectiveKeyword = if (keyword.length <= 1) "$keyword@" else keyword
        val embyItems = embyClient.searchItems(effectiveKeyword, 20)
        return embyItems.map {
            SearchResultItem(
                "${folder.id}:${it.id}",
                EmbyMediaWrapper(it, embyClient.connectConfig, embyClient.auth, embyClient.type),
                folder,
            )
        }
    }

    private suspend fun searchPlex(
        folder: MediaFolder,
        source: PlayerSource,
        keyword: String,
    ): List<SearchResultItem> {
        // A Plex folder without a resource yields no results and never takes the lock.
        val resource = folder.plexResource ?: return emptyList()
        val plexItems = plexMutex.withLock {
            // With a blank token the client keeps whatever token it was last initialized with.
            if (source.authToken.isNotBlank()) {
                plexApiClient.initialize(source.authToken)
            }
            plexApiClient.searchMedia(resource, keyword)
        }
        return plexItems.map {
            SearchResultItem(
                "${folder.id}:${it.ratingKey}",
                PlexMediaWrapper(it, resource),
                folder,
            )
        }
    }
}
