/*
 * Shows the general settings screen: a list of setting rows above two app-icon choice rows with
 * check buttons. onCreate builds the binding by hand, wires the toolbar, list adapter and icon
 * rows, subscribes to two view-model values, and fills the list once. Each onResume reloads the
 * stored icon state into the view model, re-marks the checked icon row and rebuilds the whole
 * list. The list is rebuilt every time from shared preferences, the account session and the view
 * model, so any change made elsewhere appears the next time the screen resumes.
 */
package com.melrelio.app.ui.home.settings

import app.account.CatalogAccountService
import app.compose.widget.SettingsLambda
import app.callbacks.BackPressLambda
import app.callbacks.MainTabLambda
import app.callbacks.SettingsActionFunction
import app.util.AppContextProvider
import app.analytics.AppIcon
import app.analytics.AppearanceMode
import app.util.AppearanceSettingsHolder
import app.util.IconVisibilityManager
import app.util.ViewUtils
import app.databinding.GeneralSettingsBinding
import app.databinding.OptionRowBinding
import app.settings.actions.AccountNavigationAction
import app.settings.actions.AppIconClickListener
import app.settings.actions.AppearanceViewModel
import app.debug.MediaItemAdapter
import app.settings.actions.HomeSourceSwipeToggle
import app.settings.actions.HomeTabLabelsToggle
import app.settings.actions.ObserverFunctionAdapter5
import app.settings.actions.OptionAccessibilityDelegate
import app.debug.SettingsItem
import app.debug.AppearanceDialogAction

import android.app.Application
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.android.material.appbar.AppBarLayout
import com.melrelio.app.R
import com.melrelio.app.ui.common.HMToolbar

class GeneralSettingsActivity : AppCompatActivity() {

    private lateinit var binding: GeneralSettingsBinding
    private lateinit var adapter: MediaItemAdapter
    val viewModel by viewModels<AppearanceViewModel>()

    /**
     * Binds one icon choice row: it sets the label and image, gives the row's root an
     * accessibility delegate built from the row, and makes a click on the root handle the given
     * AppIcon.
     */
    private fun bindOptionRow(
        row: OptionRowBinding,
        option: AppIcon,
        nameRes: Int,
        iconRes: Int,
    ) {
        row.titleView.setText(nameRes)
        row.iconView.setImageResource(iconRes)
        ViewCompat.setAccessibilityDelegate(row.root, OptionAccessibilityDelegate(row))
        row.root.setOnClickListener(AppIconClickListener(this, option))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Every view of the layout is required; a missing one fails with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_general_settings, null, false)
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.app_bar))
        val defaultIconView = ViewBindings.findChildViewById<View>(view, R.id.default_icon_option)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.default_icon_option))
        val defaultIconOption = OptionRowBinding.bind(defaultIconView)
        val lightIconView = ViewBindings.findChildViewById<View>(view, R.id.light_icon_option)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.light_icon_option))
        val lightIconOption = OptionRowBinding.bind(lightIconView)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view))
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.scroll_view))
        val toolbar = ViewBindings.findChildViewById<HMToolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The cast assumes the inflated root is a LinearLayout; any other root type throws
        // ClassCastException here, before any content is set.
        binding = GeneralSettingsBinding(
            view as LinearLayout,
            appBar,
            defaultIconOption,
            lightIconOption,
            recyclerView,
            scrollView,
            toolbar,
        )
        setContentView(view)
        // Runs after setContentView so that the root, app bar and scroll view are already attached
        // when insets are applied for edge-to-edge drawing.
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.scrollView)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.settings_category_general)

        // The adapter must exist before the first populateSettings call, which submits its list to
        // it.
        adapter = MediaItemAdapter(true)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            // The qualified name is needed because inside run, a bare adapter means the
            // RecyclerView's own adapter property, so assigning it would set that property to
            // itself.
            adapter = this@GeneralSettingsActivity.adapter
        }

        bindOptionRow(binding.defaultIconOption, AppIcon.DEFAULT, R.string.settings_app_icon_option_default, R.drawable.ic_app_icon_default)
        bindOptionRow(binding.lightIconOption, AppIcon.LIGHT, R.string.settings_app_icon_option_light, R.drawable.ic_app_icon_light)

        // Both observers use the activity as lifecycle owner, so their callbacks arrive only while
        // it is active and are removed when it is destroyed.
        viewModel.settingsUpdated.observe(this, ObserverFunctionAdapter5(MainTabLambda(2, this)))

        viewModel.appIcon.observe(this, ObserverFunctionAdapter5(BackPressLambda(this, 1)))

        // Fills the list during creation so it is not empty before the first onResume, which fills
        // it again.
        populateSettings()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Uses the normal back handling rather than finish(), so any registered back callbacks
            // still run.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        CatalogAccountService.getInstance(this).reloadFromStore()
        val appIconState = AppContextProvider.loadAppIcon(viewModel.getApplication<Application>())
        val currentAppIcon = viewModel.currentAppIcon
        // Assigns only when the loaded state is not the same instance as the held one, so an
        // unchanged value is not set again.
        if (currentAppIcon.value !== appIconState) {
            currentAppIcon.value = appIconState
        }
        updateIconSelection()
        populateSettings()
    }

    /**
     * Builds six rows in a fixed order: account, theme, appearance, app icon, tab bar labels and
     * source-pane swipe. A missing preference falls back to its default: labels shown
     * (hides_labels false) and swipe enabled (true).
     */
    fun populateSettings() {
        val prefs = getSharedPreferences("home_tab_bar_preferences", MODE_PRIVATE)
        val hidesLabels = prefs.getBoolean("hides_labels", false)
        val homeSourcePrefs = getSharedPreferences("home_source_pane", MODE_PRIVATE)
        val homeSourceSwipeEnabled = homeSourcePrefs.getBoolean("home_source_swipe_enabled", true)
        val accountSession = CatalogAccountService.getInstance(this).state.value
        val appearanceState = AppearanceSettingsHolder.current(this)
        val appearanceModeKey = getSharedPreferences("appearance_preferences", MODE_PRIVATE)
            .getString("appearance_mode", "automatic")
        // The mode is picked by matching its key. A stored key that matches no entry gives
        // AUTOMATIC, and so does a missing key when no entry has the key "automatic".
        val appearanceMode = AppearanceMode.entries.firstOrNull { mode ->
            mode.key == appearanceModeKey
        } ?: AppearanceMode.AUTOMATIC

        // Account detail: signed in with a display name shows that name; signed in without one
        // shows the privacy-mode text; signed out shows the signed-out text.
        val components = listOf(
            SettingsItem(
                title = getString(R.string.menu_settings_account),
                rightText = if (accountSession.isSessionValid) accountSession.displayName ?: getString(R.string.settings_account_summary_privacy_mode) else getString(R.string.settings_account_summary_signed_out),
                onClick = AccountNavigationAction(accountSession, this)
            ),
            SettingsItem(
                title = getString(R.string.menu_settings_appearance_theme),
                rightText = getString(appearanceMode.labelRes),
                onClick = AppearanceDialogAction(this)
            ),
            SettingsItem(
                title = getString(R.string.settings_appearance),
                rightText = getString(appearanceState.labelRes),
                onClick = { SettingsLambda(2, this).invoke() }
            ),
            SettingsItem(
                title = getString(R.string.settings_app_icon),
                rightText = viewModel.appIcon.value?.let { state -> getString(state.labelRes) } ?: getString(R.string.settings_app_icon_option_custom),
                onClick = { SettingsActionFunction(1, this).invoke() }
            ),
            SettingsItem(
                title = getString(R.string.settings_home_tab_bar),
                subtitle = getString(R.string.settings_home_tab_bar_summary),
                onClick = HomeTabLabelsToggle(this, hidesLabels),
                switchLabel = getString(R.string.settings_home_tab_bar_labels_toggle),
                toggleChecked = hidesLabels,
            ),
            SettingsItem(
                title = getString(R.string.settings_home_source_pane),
                subtitle = getString(R.string.settings_home_source_pane_swipe_summary),
                onClick = HomeSourceSwipeToggle(this, homeSourceSwipeEnabled),
                switchLabel = getString(R.string.settings_home_source_pane_swipe_toggle),
                toggleChecked = homeSourceSwipeEnabled,
            ),
        )
        // Replaces the whole list each time it is called. No row is added or removed separately.
        adapter.submitList(components)
    }

    /**
     * Reads binding, so it may only be called after onCreate has assigned it.
     */
    fun updateIconSelection() {
        val iconVisibilityManager = IconVisibilityManager(this)
        // Takes the first enabled icon in declaration order. If none is enabled, it uses DEFAULT.
        // If two are enabled, the one declared earlier wins.
        val activeIcon = AppIcon.entries.firstOrNull { icon ->
            iconVisibilityManager.isIconEnabled(icon)
        } ?: AppIcon.DEFAULT
        // At most one of the two buttons ends up checked. If the active icon is neither DEFAULT
        // nor LIGHT, both stay unchecked.
        binding.defaultIconOption.checkButton.isChecked = activeIcon == AppIcon.DEFAULT
        binding.lightIconOption.checkButton.isChecked = activeIcon == AppIcon.LIGHT
    }

    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val INIT_MARKER = 0
    }
}
