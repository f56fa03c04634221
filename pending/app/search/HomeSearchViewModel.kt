/*
 * Builds a view model whose construction fetches the shared media source, scraper and image loader
 * instances using the application context, then reads the stored search history once through
 * SearchHistoryStore.
 */
package app.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.service.MediaSourceService
import com.melrelio.app.service.scraper.LibraryScrapeService
import timing.ImageLoader

class HomeSearchViewModel(application: Application) : AndroidViewModel(application) {
    init {
        MediaSourceService.getInstance(application)
        LibraryScrapeService.getInstance(application)
        ImageLoader.getInstance(application)
        val historyStore = SearchHistoryStore(application)
        MutableLiveData(historyStore.getHistory())
        MutableLiveData<List<String>>(emptyList())
        MutableLiveData(false)
        MutableLiveData("")
        MutableLiveData<MediaFolder?>(null)
    }
}
