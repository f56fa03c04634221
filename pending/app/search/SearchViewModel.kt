/*
 * Holds search screen state as LiveData: history read from SearchHistoryStore at construction,
 * plus results, a loading flag, the last query and an optional error message.
 */
package app.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.melrelio.app.data.model.MediaFolder
import app.data.model.MediaSourceService
import app.library.scan.LibraryScanRepository
import app.plex.PlexApiClient

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Calls getInstance on the source and scan repositories and initialises PlexApiClient before
     * the properties below are created.
     */
    init {
        MediaSourceService.getInstance(application)
        LibraryScanRepository.getInstance(application)
        PlexApiClient.init(application)
    }

    private val historyStore = SearchHistoryStore(application)

    private val _history = MutableLiveData(historyStore.loadHistory())
    private val _results = MutableLiveData<List<MediaFolder>>(emptyList())
    private val _isLoading = MutableLiveData(false)
    private val _lastQuery = MutableLiveData("")
    private val _errorMessage = MutableLiveData<String?>(null)
}
