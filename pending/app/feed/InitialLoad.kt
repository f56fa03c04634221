/*
 * Loads the feed for the language tag of the current language preference, without forcing a
 * refresh.
 */
package app.feed

import app.analytics.LanguageManager

class InitialLoad(
    private val viewModel: PanoramaLoader
) {
    suspend fun run() {
        viewModel.loadFeed(ContentLanguage.tagOf(LanguageManager.readLanguagePreference(viewModel.getApplication())), forceRefresh = false)
    }
}
