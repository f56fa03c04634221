/*
 * Builds SourcesViewModel for ViewModelProvider and refuses any class it cannot supply. It wires a
 * PlayerSourcesRepository over the player-source DAO from MediaLibraryDatabase.getDatabase,
 * together with the MediaSourceService instance for the application.
 */
package app.debug

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.repository.PlayerSourcesRepository
import app.data.model.MediaSourceService
import com.melrelio.app.data.database.MediaLibraryDatabase

class SourcesViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
        if (!modelClass.isAssignableFrom(SourcesViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        val repository = PlayerSourcesRepository(
            MediaLibraryDatabase.getDatabase(context).playerSourceDao()
        )
        // The application context is cast to Application, which holds for a standard Android app
        // context.
        val mediaSourceService = MediaSourceService.getInstance(context.applicationContext as Application)

        // The class check above means T is SourcesViewModel or one of its supertypes.
        @Suppress("UNCHECKED_CAST")
        return SourcesViewModel(repository, mediaSourceService) as T
    }
}
