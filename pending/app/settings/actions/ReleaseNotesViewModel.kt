/*
 * Holds the state for loading release notes. The LiveData starts in the loading state, and notes
 * are read from a dedicated preferences file.
 */
package app.settings.actions

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import kotlinx.coroutines.Job
import app.ui.compose.ViewModelCallback

internal class ReleaseNotesViewModel(application: Application) : AndroidViewModel(application) {

    val releaseNotesState = MutableLiveData<Any>(AboutLoadingState)
    val prefs: SharedPreferences = application.getSharedPreferences("about_release_notes", 0)
    val gson = Gson()
    /**
     * Stays null until notes have been loaded.
     */
    var notesCache: AboutContent? = null
    var loadJob: Job? = null
    val notesLoader = UpdateClient(
        ViewModelCallback(2, this),
        JobTracker(this)
    )
}
