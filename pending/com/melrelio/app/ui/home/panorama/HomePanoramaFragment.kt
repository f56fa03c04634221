/*
 * Hosts Compose content and drives a HomePanoramaViewModel through resume and pause. On resume it
 * publishes a weak reference to the view model and skips the rest if the view model is already
 * active. Otherwise it restores a remembered focus item, refreshes, and then either refreshes
 * stale data or performs the initial load. On pause it clears the active flag so the next resume
 * runs again, and it tells the host the panorama is hidden.
 */
package com.melrelio.app.ui.home.panorama

import app.ui.actions.ActionThunk
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.panorama.FragmentViewModelFactoryLookup
import com.melrelio.app.ui.account.createViewModelLazy
import com.melrelio.app.ui.home.rec.HomeFragment
import app.media.CounterFlow
import feed.AccountScreens
import app.home.HomePanoramaViewModel
import app.home2.ChartNavigationListener
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class HomePanoramaFragment : Fragment() {

    private val actionThunk = ActionThunk(4, this)
    /**
     * NONE mode does no locking, so the lazy value must only be read from one thread.
     */
    private val initializer = lazy(LazyThreadSafetyMode.NONE) { actionThunk() as ViewModelStoreOwner }
    private val viewModel by createViewModelLazy(
        HomePanoramaViewModel::class,
        { initializer.value.viewModelStore },
        { (initializer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        FragmentViewModelFactoryLookup(this, initializer)
    )

    /** Tracks whether this fragment is resumed. */
    private val visibilityFlow = MutableStateFlow(false)
    /**
     * Zero replay with a one-slot extra buffer, so one event can be emitted without suspending but
     * late subscribers see nothing old.
     */
    internal val eventFlow = MutableSharedFlow<Any>(0, 1)
    private var visibleState by mutableStateOf(false)

    var listener: ChartNavigationListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, not when the view is
            // merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AccountScreens(this@HomePanoramaFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        visibilityFlow.value = true
        val value = viewModel
        // A weak reference lets the static holder point at the view model without keeping it
        // alive.
        HomePanoramaViewModel.activeInstance = WeakReference(value)
        if (value.localeEnabled) {
            return
        }
        value.localeEnabled = true
        value.isDirty = false

        // A remembered item is only restored once it has been seen often enough.
        val record = value.featuredExposure
        // Example: with 2 visits nothing is restored; at 3 or more the stored item ID is used.
        val focusedId = if (record.count >= 3) record.id else null
        val focusedWork = if (focusedId != null) {
            // Picks the first section whose work ID matches; if none matches, focus becomes null.
            value.recommendations.firstOrNull { it.first.key.key == focusedId }?.first?.key
        } else {
            null
        }
        value.currentId = focusedWork
        value.rebuildRecommendations()
        value.syncItemIds(false)

        // If data was already loaded under the same filter, only stale parts are refreshed. A
        // changed filter or a first resume triggers a full initial load.
        if (value.isReady && value.loadedCategory == value.category) {
            val stamp = CounterFlow.counterState
            if (stamp.value != value.refreshIntervalMillis) {
                value.refreshIntervalMillis = stamp.value as Long
            }
            value.refreshMarkedItems()
            return
        }
        value.isReady = true
        value.loadInitial()
    }

    override fun onPause() {
        visibilityFlow.value = false
        viewModel.localeEnabled = false
        // The host is read once into a local for the null check. The cast then requires it to be a
        // HomeFragment.
        val host = listener
        if (host != null) {
            (host as HomeFragment).updateImmersiveMode(false)
        }
        // The flags are cleared before super.onPause.
        super.onPause()
    }
}
