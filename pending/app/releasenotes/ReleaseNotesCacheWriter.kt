package app.releasenotes

import androidx.core.content.edit

class ReleaseNotesCacheWriter(private val viewModel: ReleaseNotesViewModel) :
  (String, CachedReleaseNotes) -> Unit {
  override fun invoke(key: String, notes: CachedReleaseNotes) {
    // Only the most recently fetched release notes are kept in the cache.
    viewModel.prefs.edit {
      // SharedPreferences applies clear() before the puts of the same edit, so the new entry
      // survives the clear.
      clear()
      putString(key, viewModel.gson.toJson(notes))
    }
  }
}
