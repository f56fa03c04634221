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
import app.cache.ForwardingLambda

class ReleaseNotesViewModel(application: Application) : AndroidViewModel(application) {

    val releaseNotesState = MutableLiveData<ConfigState>(AboutLoadingState)
    val prefs: SharedPreferences = application.getSharedPreferences("about_release_notes", 0)
    val gson = Gson()
    /**
     * Stays null until notes have been requested; an equal request is not loaded again.
     */
    var lastRequest: ReleaseNotesRequest? = null
    var notesJob: Job? = null
    val notesLoader = UpdateClient(
        ForwardingLambda(2, this),
        PreferenceWriter(this)
    )

    /** Loads the notes for the request and publishes them, or the empty state when there are none. */
    suspend fun loadNotes(request: ReleaseNotesRequest) = LoadConfigJob(this, request).invoke()
}
