/*
 * Hosts Compose content and drives a HomeViewModel2 through resume and pause. On resume it
 * publishes a weak reference to the view model and skips the rest if the view model is already
 * active. Otherwise it rebuilds the featured pick, matches the shown works against the libraries
 * again and reloads the sections when the refresh interval changed. On pause it clears the active flag so the next resume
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
import app.data.model.Diagnostics
import android.content.Intent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.home2.DeleteServerAction
import app.home2.HomeCallbacks
import app.home2.HomePanoramaScreen
import app.home2.OpenChartListAction
import app.home2.OpenDiscoverTabAction
import app.landing.HomeClickHandler
import app.landing.HomeRowActionHandler
import app.panorama.StopRefreshAction
import app.text2.HomeFragmentCallback
import app.text2.HomeMediaServerCallback
import app.text2.HomePlaybackCallback
import app.ui.compose.MediaSourceIntents
import com.melrelio.app.ui.home.favorites.FavoritesActivity
import ui.home.panorama.MediaClickHandler
import app.home2.HomeViewModel2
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
        HomeViewModel2::class,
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
    /** Set while the screen's customization sheet is open. */
    val flagState = mutableStateOf(false)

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
                val f = this@HomePanoramaFragment
                // The screen's actions: each one opens its screen from this fragment or asks the host home fragment.
                val callbacks = remember {
                    HomeCallbacks(
                        StopRefreshAction(f),
                        { startActivity(Intent(requireContext(), FavoritesActivity::class.java)) },
                        OpenDiscoverTabAction(f),
                        OpenChartListAction(f),
                        { startActivity(MediaSourceIntents.createManageIntent(requireContext())) },
                        { (listener as? HomeFragment)?.navigateToCloudSourceManage() },
                        { HomeFragmentCallback(2, f).invoke(it) },
                        HomeClickHandler(1, f),
                        { HomePlaybackCallback(2, f).invoke(it) },
                        { HomeMediaServerCallback(2, f).invoke(it) },
                        HomeRowActionHandler(1, f),
                        MediaClickHandler(f),
                        { (listener as? HomeFragment)?.updateImmersiveMode(it) }
                    )
                }
                HomePanoramaScreen(viewModel, visibilityFlow.collectAsState().value, callbacks, flagState.value, DeleteServerAction(0, f), eventFlow)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        visibilityFlow.value = true
        val value = viewModel
        // A weak reference lets the static holder point at the view model without keeping it
        // alive.
        HomeViewModel2.instanceRef = WeakReference(value)
        if (value.isActive) {
            return
        }
        value.isActive = true
        value.hasPendingChanges = false

        // The featured pick skips a work already shown first three times (rebuildCandidates reads
        // the stored exposure), then the shown works are matched against the libraries again.
        value.rebuildCandidates()
        value.syncSubscriptions(false)

        // The view model starts its first load itself; once that has run, a changed refresh
        // interval reloads the sections.
        if (value.notifyOnChange) {
            val stamp = Diagnostics.refreshInterval.value
            if (stamp != value.cacheTtl) {
                value.cacheTtl = stamp
                value.prefetchSections()
            }
        }
    }

    override fun onPause() {
        visibilityFlow.value = false
        viewModel.isActive = false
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
