package app.mediasource.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.PlayerSourceRepository
import app.plex.PlexApiClient
import com.melrelio.app.data.database.MediaLibraryDatabase

class ViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only PlexLinkViewModel can be built; any other class throws IllegalArgumentException.
        require(modelClass.isAssignableFrom(PlexLinkViewModel::class.java))
        val repository = PlayerSourceRepository(
            MediaLibraryDatabase.getInstance(application).playerSourceDao()
        )
        val apiClient = PlexApiClient.getInstance(application)
        // The unchecked cast holds because the check above makes T a supertype of
        // PlexLinkViewModel.
        return PlexLinkViewModel(
            fetchResources = apiClient::fetchResources,
            persistSources = { xml, connections, url -> resolveSourceSuspend(repository, xml, connections, url) }
        ) as T
    }
}
