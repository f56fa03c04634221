/*
 * Hosts the Compose panorama content and, on each resume, re-selects the entry matching the saved
 * source key, then either loads or refreshes items through the view model. The started flag is
 * cleared on pause so this work runs once per resume. resumedFlow publishes whether the fragment
 * is currently between resume and pause.
 */
package com.melrelio.app.ui.home.panorama

import H1.PlaybackClock
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import java.lang.ref.WeakReference
import k2.PanoramaContent
import k2.PanoramaViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class TVHomePanoramaFragment : Fragment() {
    private val viewModel: PanoramaViewModel by viewModels()

    val resumedFlow = MutableStateFlow(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PanoramaContent()
            }
        }
    }

    override fun onPause() {
        resumedFlow.value = false
        viewModel.started = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumedFlow.value = true
        val vm = viewModel
        // Publishes this view model as the current one through a weak reference, so holding it
        // there does not keep the view model alive.
        PanoramaViewModel.current = WeakReference(vm)
        if (vm.started) return
        vm.started = true
        vm.needsReload = false
        // The stored source key is used only once the state stage is at least 3; before that no
        // entry is matched and the selected key becomes null.
        val sk = vm.state.sourceKey.takeIf { vm.state.stage >= 3 }
        val targetEntry = sk?.let { key -> vm.entries.find { it.first.key.key() == key }?.first }
        vm.selectedKey = targetEntry?.key
        vm.applySelection()
        vm.refreshItems()
        // Load on first resume or when the source changed; otherwise only refresh.
        if (!vm.hasLoaded || vm.lastId != vm.currentId) {
            vm.hasLoaded = true
            vm.loadItems()
        } else {
            val currentTs = PlaybackClock.now.value
            if (currentTs != vm.lastTimestamp) vm.lastTimestamp = currentTs
            vm.refresh()
        }
    }
}
