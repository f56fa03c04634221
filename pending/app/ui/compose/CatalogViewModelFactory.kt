package app.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.library.scan.DownloadRepository
import app.library.ui.HomeMedia
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class CatalogViewModelFactory(private val repository: HomeMedia, private val activity: MediaDetailActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always builds MediaDetailViewModel, getting the download
        // repository from the activity on each create call.
        val downloadRepository = DownloadRepository.from(activity)
        return MediaDetailViewModel(repository, downloadRepository) as T
    }
}
