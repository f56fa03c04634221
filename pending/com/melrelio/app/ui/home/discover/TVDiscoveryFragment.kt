/*
 * Hosts the home discover tab as Compose content and keeps its selection in step with the current
 * media server item. The discover and selection view models are owned by the parent fragment,
 * while the media server one belongs to this fragment. The sync runs on resume, when the tab is
 * shown again while resumed, and whenever the current item changes.
 */
package com.melrelio.app.ui.home.discover

import com.melrelio.app.data.model.MediaFolder.FolderType
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import discovery.DiscoverViewModel
import mediaserver.MediaServerViewModel
import selection.DiscoverSelectionViewModel

/**
 * 首页「发现」标签，内容由 Compose 实现。
 */
class TVDiscoveryFragment : Fragment() {

    internal val discoverViewModel: DiscoverViewModel by viewModels({ requireParentFragment() })
    private val mediaServerViewModel: MediaServerViewModel by viewModels()
    val selectionViewModel: DiscoverSelectionViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View = androidx.compose.ui.platform.ComposeView(requireContext()).apply {
        setViewCompositionStrategy(
            androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            DiscoverContent(
                fragment = this@TVDiscoveryFragment
            )
        }
    }

    /**
     * 尚未加载时触发首次加载，然后同步当前媒体服务器条目。
     */
    override fun onResume() {
        super.onResume()
        val vm = discoverViewModel
        if (!vm.state().loaded) {
            vm.load()
        }
        syncMediaServerItem()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        mediaServerViewModel.currentItem.observe(viewLifecycleOwner) {
            syncMediaServerItem()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Showing a hidden tab again does not run onResume, so the sync is repeated here.
        if (!hidden && isResumed) syncMediaServerItem()
    }

    private fun syncMediaServerItem() {
        val item = mediaServerViewModel.currentItem.value ?: return
        // Only media server items drive the selection; a null item or any other source type is
        // ignored.
        if (item.sourceType != FolderType.MEDIA_SERVER) return
        val selected = selectionViewModel.selectedItem
        // A different stable key, or no selection at all, selects the item; the same key only
        // refreshes the existing selection.
        if (selected?.stableKey() != item.stableKey()) {
            selectionViewModel.selectItem(item)
        } else {
            selectionViewModel.refresh()
        }
    }
}
