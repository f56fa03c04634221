/*
 * Refreshes Plex sources on the folder view model with its loading flag raised, turning any
 * failure into a localized message.
 */
package app.home.flow

import app.analytics.getLocalizedString
import com.melrelio.app.R

internal suspend fun FolderViewModel.loadSources() {
    try {
        loading.value = true
        repository.refreshPlexSources()
    } catch (error: Exception) {
        message.value = getLocalizedString(R.string.error_load_plex_sources, error.message.toString())
    } finally {
        loading.value = false
    }
}
