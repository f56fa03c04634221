/*
 * Factory that builds PlayerSourcesViewModel. It wires a repository over the media database's
 * player source DAO and the app-wide MediaSourceService.
 */
package app.settings.actions

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.repository.PlayerSourcesRepository
import app.data.model.MediaSourceService
import com.melrelio.app.data.database.MediaLibraryDatabase

class PlayerSourcesViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype of PlayerSourcesViewModel. Any
        // other class throws.
        if (modelClass.isAssignableFrom(PlayerSourcesViewModel::class.java)) {
            val database = MediaLibraryDatabase.getInstance(context)
            val repository = PlayerSourcesRepository(database.playerSourceDao())
            // The cast assumes the context's application context is an Application.
            val appContext = context.applicationContext as Application
            val mediaSourceService = MediaSourceService.getInstance(appContext)
            @Suppress("UNCHECKED_CAST")
            return PlayerSourcesViewModel(repository, mediaSourceService) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
