/*
 * Single activity that shows either a Compose TV screen or the phone layout, whose tab bar
 * switches among five tab fragments. On TV, onCreate returns early and never sets binding, so
 * later phone-only code checks binding first. On a fresh phone start, a hint overlay covers the
 * window and takes over the status-bar appearance while it is active. currentTab is saved across
 * recreation and restored in onCreate, and showTab and updateSystemBarAppearance both read it.
 */
package com.melrelio.app

import app.actions.ClickHandler
import app.actions.HintOverlay
import app.actions.MediaLibrarySyncTask
import app.actions.OverlayPreDrawListener
import app.actions.SplashExitListener
import app.actions.SwitchingAction
import app.ui.binding.HintOverlayBinding
import app.ui.binding.MainActivityBinding
import app.library.PlaybackRecordRepository
import app.backdrop.TabItem
import app.startup.BottomInsetTracker
import app.startup.ClickEventDispatcher
import app.startup.HorizontalInsetsListener
import app.startup.LibraryResultHandler
import app.startup.UiEventHandler
import app.startup.VersionCheckCoroutine
import app.callbacks.DiscoveryRefreshTask
import app.player.ui.MainActivityContentLambda
import app.player.ui.isTelevisionUi
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

import com.melrelio.app.data.database.MediaLibraryDatabase
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.home.discover.DiscoveryFragment
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.home.search.SearchFragment
import com.melrelio.app.ui.home.settings.SettingsFragment

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    lateinit var binding: MainActivityBinding
    var currentTab = TabItem.HOME
    var atRootTab = false
    var splashOverlay: HintOverlay? = null
    var pendingRequestCode = 0
    /** How far the tab bar's capsule reaches up into the backdrop; content insets keep clear of it. */
    var bottomInset = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen has to be installed before super.onCreate.
        installSplashScreen().setOnExitAnimationListener(SplashExitListener(this))
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // On a TV the TV home (app.player.ui.MainScreen) fills the window instead of the phone's tab bar.
        if (isTelevisionUi()) {
            setContent(content = MainActivityContentLambda(this) as @Composable () -> Unit)
            // The version check runs only on a fresh create, not on recreation, in an IO scope
            // that is not tied to this activity's lifecycle.
            if (savedInstanceState == null) CoroutineScope(Dispatchers.IO).launch { VersionCheckCoroutine(this@MainActivity).run() }
            return
        }

        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation, such as a rotation, the overlay is not shown again, and splashOverlay
        // stays null.
        if (savedInstanceState == null) {
            // Overlay placed over the decor view on a fresh start
            val onDismissed = SwitchingAction(0, this)
            val decorView = window.decorView as ViewGroup
            // The decor view is passed so the root gets layout params, but attachToParent is
            // false, so the root is added explicitly on the next line.
            val overlayBinding = HintOverlayBinding.inflate(layoutInflater, decorView, false)
            decorView.addView(overlayBinding.root)
            val overlay = HintOverlay(this, overlayBinding, onDismissed)
            val lightBars = resources.getBoolean(R.bool.light_system_bars)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            // The navigation-bar appearance from before the next two lines change it is handed to
            // the overlay.
            overlay.initialLightNavigationBars = controller.isAppearanceLightNavigationBars
            controller.isAppearanceLightStatusBars = lightBars
            controller.isAppearanceLightNavigationBars = lightBars
            overlayBinding.root.setOnClickListener(ClickHandler(0, overlay))
            // The secondary image starts 8% larger than its natural size in both axes.
            overlayBinding.secondaryImage.scaleX = 1.08f
            overlayBinding.secondaryImage.scaleY = 1.08f
            // The listener runs once, just before the overlay root's first draw, and then removes
            // itself.
            OneShotPreDrawListener.add(overlayBinding.root, OverlayPreDrawListener(overlayBinding.root, overlay))
            // While this overlay is active, updateSystemBarAppearance returns early and leaves the
            // bars as the overlay set them.
            splashOverlay = overlay
        }
        window.setBackgroundDrawable(
            ColorDrawable(resources.getColor(R.color.main_window_background, theme)),
        )

        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, HorizontalInsetsListener(this))
        ViewCompat.setOnApplyWindowInsetsListener(binding.backdrop, LibraryResultHandler(this))
        binding.homeTabBar.addOnLayoutChangeListener(BottomInsetTracker(this))

        // A saved name matching no TabItem, or no saved state at all, falls back to HOME; for
        // example, "CLOUD" restores TabItem.CLOUD.
        currentTab = savedInstanceState?.getString("selected_tab")
            ?.let { name -> TabItem.entries.find { it.name == name } }
            ?: TabItem.HOME

        binding.homeTabBar.backdrop = binding.backdrop
        binding.homeTabBar.selectTab(currentTab, false)
        binding.homeTabBar.onTabSelected = UiEventHandler(this, 0)
        binding.homeTabBar.onTabReselected = ClickEventDispatcher(this, 0)

        val repository = PlaybackRecordRepository(MediaLibraryDatabase.getInstance(applicationContext).mediaDownloadDao())
        // The sync runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = MediaLibrarySyncTask(repository, this))

        showTab(currentTab)

        if (savedInstanceState == null) {
            CoroutineScope(Dispatchers.IO).launch { VersionCheckCoroutine(this@MainActivity).run() }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs before the binding check because the TV path needs it too.
        updateSystemBarAppearance()
        // On TV, binding is never initialised, so the tab-bar step below must be skipped.
        if (!::binding.isInitialized) return
        val prefs = getSharedPreferences("home_tab_bar_preferences", Context.MODE_PRIVATE)
        // Read on every resume, so a change made in settings shows up when the user comes back;
        // labels show unless hides_labels is true.
        binding.homeTabBar.showsLabels = !prefs.getBoolean("hides_labels", false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("selected_tab", currentTab.name)
        super.onSaveInstanceState(outState)
    }

    fun showTab(tab: TabItem) {
        val tag = tab.tag
        // An existing fragment with the tab's tag, such as one the FragmentManager restored after
        // recreation, is reused rather than created again.
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: when (tab) {
            TabItem.HOME -> HomeFragment()
            TabItem.CLOUD -> CloudStorageFragment()
            TabItem.DISCOVER -> DiscoveryFragment()
            TabItem.SETTINGS -> SettingsFragment()
            TabItem.SEARCH -> SearchFragment().apply {
                arguments = bundleOf("root_tab" to true, "initial_keyword" to "")
            }
        }
        // currentTab must be set before updateSystemBarAppearance, which reads it.
        currentTab = tab
        updateSystemBarAppearance()
        val transaction = supportFragmentManager.beginTransaction()
        // Hide every other tab fragment in the container and cap its lifecycle
        for (other: Fragment in supportFragmentManager.fragments) {
            // Only fragments in the main container are touched; others, and the target itself, are
            // left alone.
            if (other.id == R.id.main_fragment_container && other != fragment && other.isAdded) {
                transaction.hide(other)
                // Capping hidden tabs at STARTED pauses them without destroying their views, so
                // switching back keeps their state.
                transaction.setMaxLifecycle(other, Lifecycle.State.STARTED)
            }
        }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.main_fragment_container, fragment, tag)
        }
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        // Being the primary navigation fragment lets this tab's child fragments take back presses
        // first.
        transaction.setPrimaryNavigationFragment(fragment)
        if (fragment is DiscoveryFragment) {
            // The refresh runs only after the transaction has committed, when the fragment is
            // added and shown.
            transaction.runOnCommit(DiscoveryRefreshTask(fragment))
        }
        // commit is asynchronous, and calling it after state has been saved throws
        // IllegalStateException.
        transaction.commit()
    }

    /** Hides the system bars while the activity is immersive and shows them again otherwise. */
    fun updateSystemBars() {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (isImmersive) {
            // Bars swiped in from the edge show briefly and hide again.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun updateSystemBarAppearance() {
        if (splashOverlay?.active == true) return
        // Only the night-mode bits of uiMode are kept, for the comparison on the next line.
        val isNight = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Dark status-bar icons are used only in day mode and not on the HOME tab's root; for
        // example, day mode with HOME and atRootTab true gives false.
        val light = isNight != Configuration.UI_MODE_NIGHT_YES && !(currentTab == TabItem.HOME && atRootTab)
        WindowInsetsControllerCompat(window, window.decorView)
            .isAppearanceLightStatusBars = light
    }

    companion object {
        const val defaultWindowFlags = 0
    }
}
