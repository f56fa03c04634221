package app.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.library.ui.HomeMedia
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class CatalogViewModelFactory(private val media: HomeMedia, private val activity: MediaDetailActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds LocalMediaDetailViewModel, getting the scrape
        // service for the activity on each create call.
        val scrapeService = LibraryScrapeService.getInstance(activity)
        return LocalMediaDetailViewModel(media, scrapeService) as T
    }
}
