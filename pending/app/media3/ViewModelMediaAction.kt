/*
 * Launches, in the view model's scope, removeContinueWatchingAction for the given record, using
 * the folder read before the coroutine starts.
 */
package app.media3

import androidx.lifecycle.viewModelScope
import app.media.PlaybackRecord
import kotlinx.coroutines.launch

internal class ViewModelMediaAction(private val viewModel: MediaServerContentViewModel) : (PlaybackRecord) -> Unit {
    override fun invoke(media: PlaybackRecord) {
        val folderId = viewModel.folder
        viewModel.viewModelScope.launch {
            removeContinueWatchingAction(media, viewModel, folderId)
        }
    }
}
