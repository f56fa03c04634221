/*
 * Holds the release-notes screen state, which starts as Loading. The client's read and write
 * closures store CachedReleaseNotes as Gson JSON in a private SharedPreferences file. Callers
 * assign request and fetchJob; nothing in this class sets them.
 */
package app.releasenotes

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import kotlinx.coroutines.Job

class ReleaseNotesViewModel(application: Application) : AndroidViewModel(application) {
  val state = MutableLiveData<ReleaseNotesState>(Loading)
  val prefs = application.getSharedPreferences("about_release_notes", Context.MODE_PRIVATE)
  val gson = Gson()
  val client =
    ReleaseNotesClient(
      read = { prefs.getString(it, null)?.let { v -> gson.fromJson(v, CachedReleaseNotes::class.java) } },
      write = ReleaseNotesCacheWriter(this),
    )
  var request: ReleaseNotesRequest? = null
  var fetchJob: Job? = null
}
