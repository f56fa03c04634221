/*
 * Saves the notes as JSON under key after clearing the prefs, so only one entry remains.
 */
package app.settings.actions

class PreferenceWriter(
        val store: ReleaseNotesViewModel,
) : (String, CachedReleaseNotes) -> Unit {
    override fun invoke(key: String, value: CachedReleaseNotes) {
        store.prefs.edit().clear().putString(key, store.gson.toJson(value)).apply()
    }
}
