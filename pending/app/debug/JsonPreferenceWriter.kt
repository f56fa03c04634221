/*
 * Saves a CachedReleaseNotes as JSON under the given key, after erasing every other entry in the
 * store's preferences.
 */
package app.debug

class JsonPreferenceWriter(
    private val store: ReleaseNotesStore,
) : Function2<String, CachedReleaseNotes, Unit> {

    override fun invoke(key: String, cached: CachedReleaseNotes) {
        store.prefs.edit()
            .clear()
            .putString(key, store.gson.toJson(cached))
            .apply()
    }
}
