/*
 * Shows a Compose media server view for a folder passed in the arguments. Once the view exists, it
 * loads that folder into the view model, and on every resume after the first it asks the view
 * model to refresh.
 */
package com.melrelio.app.ui.mediaserver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.melrelio.app.utils.HMLog
import app.media3.MediaServerContentScreen
import app.media3.MediaServerContentViewModel
import com.melrelio.app.data.model.MediaFolder

class TVMediaServerContentFragment : Fragment() {

    val viewModel: MediaServerContentViewModel by viewModels()
    var mediaFolder: MediaFolder? = null
    /**
     * Stays false until the first onResume finishes, so the first resume, which comes right after
     * the initial folder load, does not trigger a refresh.
     */
    private var hasResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val folder = arguments?.getParcelable<MediaFolder>("arg_media_folder")
        mediaFolder = folder
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        HMLog.d("TVMediaServerContentFragment", "Creating TV version of MediaServerContentFragment with Compose")
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MediaServerContentScreen(this@TVMediaServerContentFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasResumed) {
            viewModel.refresh()
        }
        hasResumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mediaFolder?.let { folder ->
            HMLog.d("TVMediaServerContentFragment", "Initializing with media folder: ${folder.name}")
            // If the view model already holds a folder, as when the view is recreated while the
            // view model survives, it keeps that folder instead of loading again.
            if (viewModel.currentFolder == null) {
                viewModel.setFolder(folder)
            }
        }
    }
}
