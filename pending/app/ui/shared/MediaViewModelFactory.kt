/*
 * Builds MediaSourceViewModel with a repository over the database's player-source DAO and the
 * MediaSourceService instance for the application context.
 */
package app.ui.shared

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.PlayerSourceRepository
import app.media.MediaSourceService
import com.melrelio.app.data.database.MediaLibraryDatabase

class MediaViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for any supertype of MediaSourceViewModel.
        if (modelClass.isAssignableFrom(MediaSourceViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MediaSourceViewModel(
                PlayerSourceRepository(MediaLibraryDatabase.getDatabase(context).playerSourceDao()),
                MediaSourceService.getInstance(context.applicationContext as Application),
            ) as T
        }
        // Every other requested class fails here instead of returning null.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
