/*
 * Hosts the home favorites tab as a Compose view whose content receives the fragment itself, and
 * activates the fragment's own favorites view model from two lifecycle points.
 */
package com.melrelio.app.ui.home.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.melrelio.app.ui.home.favorites.FavoritesViewModel
import app.ui.favorites.FavoritesContent

/**
 * 首页「收藏」标签。
 */
class TVFavoritesFragment : Fragment() {

    val favoritesViewModel: FavoritesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            FavoritesContent(this@TVFavoritesFragment).invoke(currentComposer, 0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    // 可见且已恢复时通知 ViewModel 进入活跃状态。
    override fun onResume() {
        super.onResume()
        // A hidden fragment still gets onResume, so activation also waits for it to be visible.
        if (!isHidden) favoritesViewModel.setActive(true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Covers the tab being shown after it was already resumed, when onResume does not run
        // again.
        if (!hidden && isResumed) favoritesViewModel.setActive(true)
    }
}
