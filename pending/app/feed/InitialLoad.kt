/*
 * Loads the feed for the language tag of the current language preference, without forcing a
 * refresh.
 */
package app.feed

import preferences.LanguagePreferences

class InitialLoad(
    private val viewModel: PanoramaLoader
) {
    suspend fun run() {
        viewModel.loadFeed(ContentLanguage.tagOf(LanguagePreferences.current(viewModel.getApplication())), forceRefresh = false)
    }
}
