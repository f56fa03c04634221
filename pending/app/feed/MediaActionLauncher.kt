package app.feed

import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import app.media.model.ShapeDetails
import kotlinx.coroutines.launch

class MediaActionLauncher(private val fragment: MediaServerContentFragment) : Function1<ShapeDetails, Unit> {
            override fun invoke(media: ShapeDetails) {
                val viewModel = fragment.viewModel
                // The folder version is read at click time and handed to the job.
                val folderVersion = viewModel.folderVersion
                // Runs in viewModelScope, so the job is tied to the view model rather than the
                // fragment's view.
                viewModel.viewModelScope.launch {
                    // Receives the version captured at click time, not whatever folderVersion
                    // holds when the job runs.
                    viewModel.loadMediaActions(media, folderVersion)
                }
            }
        }
