/*
 * Saves the notes as JSON under key after clearing the prefs, so only one entry remains.
 */
package app.settings.actions

class PreferenceWriter(
        val viewModel: ReleaseNotesViewModel,
) : (String, CachedReleaseNotes) -> Unit {
    override fun invoke(key: String, value: CachedReleaseNotes) {
        viewModel.prefs.edit().clear().putString(key, viewModel.gson.toJson(value)).apply()
    }
}
