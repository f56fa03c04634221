/*
 * Gives the ViewModel provider a way to build a ConfirmClickAction from a Plex media wrapper and a
 * Plex API client.
 */
package app.ui.compose

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.plex.PlexApiClient
import app.plex.PlexMediaWrapper

class PlaybackViewModelFactory(
    private val repository: PlexMediaWrapper,
    private val dataSource: PlexApiClient
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is not consulted; the result is unchecked-cast to T.
        return ConfirmClickAction(repository, dataSource) as T
    }
}
