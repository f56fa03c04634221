/*
 * Hosts the home cloud storage tab as a Compose view whose content receives the fragment itself;
 * the screen state field starts null and is left for other code to set.
 */
package com.melrelio.app.ui.home.cloud

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.cloud.files.CloudSourceContent
import app.cloud.files.FileListViewModel
import cloudstate.CloudStorageScreenState
import app.player.ui.FocusTabAction

/**
 * 首页「网盘」标签。
 */
class TVCloudStorageFragment : Fragment() {

    // 公共页面状态
    var screenState: CloudStorageScreenState? = null

    val viewModel: Lazy<FileListViewModel> = viewModels()

    /** Set by the TV home to focus its tab once the source list is shown. */
    var onNavItemsReady: (() -> Boolean)? = null

    /** The browser's refresh action on the TV; returns whether it was handled. */
    @JvmField
    var cloudStorage: FocusTabAction? = null

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View = androidx.compose.ui.platform.ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed rather than
        // when the view detaches.
        setViewCompositionStrategy(
            androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            CloudSourceContent(this@TVCloudStorageFragment)()
        }
    }
}
