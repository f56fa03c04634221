/*
 * Builds a settings screen from five vertical lists inside one scroll view, plus a row of three
 * support buttons. onCreateView looks up every required view by ID and packs them into a binding
 * that exists only while the fragment has a view. onViewCreated gives each list its own adapter,
 * attaches the button listeners and starts observing the shared settings view model and a local
 * file list view model. refreshSettings fills all five adapters from the current values.
 * copyToClipboard, openUrl and showOpenFailure reach the view through the binding, so they work
 * only while the view exists.
 */
package com.melrelio.app.ui.home.settings

import com.melrelio.app.ui.player.DeferredEngineOrSettingsAction
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.melrelio.app.R
import com.melrelio.app.ui.player.DeferredPlaybackAction
import app.databinding.SettingsFragmentBinding
import app.databinding.SupportButtonsBinding
import app.debug.LibraryNavigationLambda
import app.debug.OpenStorageManagementAction
import app.debug.OpenPlayerSettingsAction
import app.ui.shared.SettingsLaunchClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.library.ui.DismissOrOpenSettingsAction
import app.settings.actions.AboutNavigationAction
import app.settings.actions.OpenDownloadManagementLambda
import app.settings.actions.OpenLibraryPreferenceLambda
import app.settings.actions.OpenMediaSourceManageLambda
import app.cloud.files.FileListViewModel
import observers.SettingsObserver
import app.debug.MediaItemAdapter
import app.settings.actions.DeferredActionDispatcher
import app.debug.DividerItemDecoration
import app.settings.actions.SettingsFragmentLongClickListener
import app.settings.actions.SettingsIptvNavigator
import app.debug.SettingsItem
import app.settings.actions.SettingsListConsumer
import settings.SettingsLocalFilesClickListener
import settings.SettingsLogoutClickListener
import app.settings.actions.SettingsQqGroupListener
import com.melrelio.app.ui.home.settings.SettingsViewModel
import app.analytics.AppHelpers
import app.ui.listeners.NavigateOrOpenClick
import app.ui.listeners.ForwardOrOpenClick
import app.ui.listeners.applyBottomInsetPadding

class SettingsFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below throws a
     * NullPointerException if it runs outside that window.
     */
    private var binding: SettingsFragmentBinding? = null

    /**
     * Scoped to the parent fragment, so this fragment gets the same instance as anything else that
     * asks that parent for it; as a tab of MainActivity it has no parent, and the activity holds it.
     */
    val settingsViewModel: SettingsViewModel by viewModels(ownerProducer = { parentFragment ?: requireActivity() })
    /**
     * One adapter per section, each built with withHeader false; they are fields, so they outlive
     * any single view and are attached again to fresh RecyclerViews each time a view is created.
     */
    private val profileAdapter = MediaItemAdapter(false)
    private val storageAdapter = MediaItemAdapter(false)
    private val offlineAdapter = MediaItemAdapter(false)
    private val aboutAdapter = MediaItemAdapter(false)
    private val supportAdapter = MediaItemAdapter(false)
    /**
     * Scoped to this fragment itself, unlike settingsViewModel, so the file list is not shared
     * with the parent.
     */
    private val storageViewModel: FileListViewModel by viewModels()

    /** Set by the TV home (HomeTabFragmentSwitcher): runs when the settings are shown, to focus its tab. */
    var onSettingsReady: (() -> Boolean)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Builds the exception for a missing view and resolves the numeric ID to its resource
        // name, so the message names the view that is missing.
        fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Binds the layout's views by ID and fails on the first one that is missing.
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        val linksView = ViewBindings.findChildViewById<View>(view, R.id.settings_linksView)
            ?: throw missingView(view, R.id.settings_linksView)
        // The three buttons are searched inside linksView, not the root, so they must be
        // descendants of that container.
        val primaryButton = ViewBindings.findChildViewById<MaterialButton>(linksView, R.id.settings_primaryButton)
            ?: throw missingView(linksView, R.id.settings_primaryButton)
        val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(linksView, R.id.settings_secondaryButton)
            ?: throw missingView(linksView, R.id.settings_secondaryButton)
        val tertiaryButton = ViewBindings.findChildViewById<MaterialButton>(linksView, R.id.settings_tertiaryButton)
            ?: throw missingView(linksView, R.id.settings_tertiaryButton)
        // The cast has no other effect, but it throws ClassCastException if the container is not a
        // SettingsCommunityLinksView.
        linksView as SettingsCommunityLinksView
        val supportButtons = SupportButtonsBinding(primaryButton, secondaryButton, tertiaryButton)
        val supportRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.settings_supportRecycler)
            ?: throw missingView(view, R.id.settings_supportRecycler)
        val profileRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.settings_profileRecycler)
            ?: throw missingView(view, R.id.settings_profileRecycler)
        val storageRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.settings_storageRecycler)
            ?: throw missingView(view, R.id.settings_storageRecycler)
        val offlineRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.settings_offlineRecycler)
            ?: throw missingView(view, R.id.settings_offlineRecycler)
        val aboutRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.settings_aboutRecycler)
            ?: throw missingView(view, R.id.settings_aboutRecycler)
        val settingsScroll = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.settings_settingsScroll)
            ?: throw missingView(view, R.id.settings_settingsScroll)
        // This TextView must be present, but it is not kept in the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.settings_text_42d)
            ?: throw missingView(view, R.id.settings_text_42d)
        val headerFrame = ViewBindings.findChildViewById<View>(view, R.id.settings_headerFrame)
            ?: throw missingView(view, R.id.settings_headerFrame)
        headerFrame as FrameLayout
        // The inflated root must be a CoordinatorLayout, or this cast throws.
        val root = view as CoordinatorLayout
        binding = SettingsFragmentBinding(
            root,
            supportButtons,
            supportRecycler,
            profileRecycler,
            storageRecycler,
            offlineRecycler,
            aboutRecycler,
            settingsScroll
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped here to stop the binding
        // from holding on to a destroyed view tree.
        binding?.let {
            listOf(it.profileRecycler, it.storageRecycler, it.offlineRecycler, it.aboutRecycler, it.supportRecycler)
                .forEach { recyclerView -> recyclerView.adapter = null }
        }
        binding = null
    }

    /**
     * Asks the view model to refresh, then rebuilds the lists from the values they hold at this
     * moment; on first display refreshSettings also runs earlier in onViewCreated, so it runs twice.
     */
    override fun onResume() {
        super.onResume()
        settingsViewModel.refresh()
        refreshSettings()
        onSettingsReady?.let { ready -> runCatching { ready() } }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onCreateView always assigns binding before this callback runs, so the non-null assertion
        // holds here.
        val binding = binding!!
        binding.settingsScroll.applyBottomInsetPadding()
        listOf(
            binding.profileRecycler to profileAdapter,
            binding.storageRecycler to storageAdapter,
            binding.offlineRecycler to offlineAdapter,
            binding.aboutRecycler to aboutAdapter,
            binding.supportRecycler to supportAdapter,
        ).forEach { (recyclerView, adapter) ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
            // With nested scrolling off, the outer NestedScrollView handles all scrolling, and the
            // lists scroll as part of the page instead of on their own.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        }

        binding.supportButtons.primaryButton.apply {
            // The content description joins the title and the formatted subtitle with a comma; the
            // tooltip shows only the subtitle. Both fill the subtitle format with the same literal
            // argument.
            contentDescription = getString(R.string.settings_support_group) + ", " + getString(R.string.settings_support_group_subtitle, "123456789")
            tooltipText = getString(R.string.settings_support_group_subtitle, "123456789")
        }
        binding.supportButtons.primaryButton.setOnClickListener(SettingsQqGroupListener(this))
        binding.supportButtons.secondaryButton.setOnClickListener(NavigateOrOpenClick(1, this))
        binding.supportButtons.tertiaryButton.setOnClickListener(ForwardOrOpenClick(1, this))
        binding.supportButtons.primaryButton.setOnLongClickListener(SettingsFragmentLongClickListener(this))
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not registered twice when a new view is created.
        settingsViewModel.cacheSize.observe(viewLifecycleOwner, Observer<String>(SettingsObserver(1, this)))
        storageViewModel.downloads.observe(viewLifecycleOwner, Observer { SettingsListConsumer(this).invoke(it) })
        refreshSettings()
    }

    /**
     * Replaces the contents of all five adapters with freshly built item lists. It reads strings,
     * the current file list and the current cache size each time, so it shows only what those
     * values hold when it is called.
     */
    fun refreshSettings() {
        profileAdapter.submitList(
            listOf(
                SettingsItem(
                    getString(R.string.settings_account_management),
                    iconResId = R.drawable.ic_settings_account,
                    onClick = { DeferredPlaybackAction(1, this).invoke() }
                )
            )
        )
        storageAdapter.submitList(
            listOf(
                SettingsItem(
                    title = getString(R.string.settings_media_libraries),
                    subtitle = getString(R.string.settings_media_libraries_subtitle),
                    iconResId = R.drawable.ic_settings_cloud,
                    onClick = { LibraryNavigationLambda(0, this).invoke() }
                ),
                SettingsItem(
                    title = getString(R.string.settings_media_sources),
                    subtitle = getString(R.string.settings_media_sources_subtitle),
                    iconResId = R.drawable.ic_settings_sources,
                    onClick = OpenMediaSourceManageLambda(this)
                ),
                SettingsItem(
                    title = getString(R.string.profile_iptv),
                    subtitle = getString(R.string.profile_iptv_subtitle),
                    iconResId = R.drawable.ic_settings_iptv,
                    onClick = { SettingsIptvNavigator(this).invoke() }
                ),
                SettingsItem(
                    title = getString(R.string.settings_library_preferences),
                    subtitle = AppHelpers.getScraperModeLabel(requireContext()),
                    iconResId = R.drawable.ic_settings_library,
                    onClick = OpenLibraryPreferenceLambda(this)
                ),
            )
        )
        offlineAdapter.submitList(
            listOf(
                SettingsItem(
                    title = getString(R.string.settings_download_management),
                    subtitle = getString(R.string.settings_download_management_subtitle),
                    iconResId = R.drawable.ic_settings_download,
                    onClick = OpenDownloadManagementLambda(this)
                ),
                SettingsItem(
                    title = getString(R.string.settings_file_management),
                    subtitle = getString(R.string.settings_file_management_subtitle),
                    iconResId = R.drawable.ic_settings_history,
                    onClick = { DeferredEngineOrSettingsAction(4, this).invoke() }
                ),
                SettingsItem(
                    title = getString(R.string.settings_player),
                    subtitle = getString(R.string.settings_player_subtitle),
                    iconResId = R.drawable.ic_settings_player,
                    onClick = OpenPlayerSettingsAction(this)
                ),
                SettingsItem(
                    title = getString(R.string.settings_danmaku_shields),
                    iconResId = R.drawable.ic_settings_entry,
                    onClick = { DismissOrOpenSettingsAction(1, this).invoke() }
                ),
            )
        )
        // The file count becomes right-hand text only when it is positive: three files give "3",
        // while an empty or null list gives null, so no count is shown.
        val fileCount = (storageViewModel.downloads.value as List<*>?)
            ?.size
            ?.takeIf { it > 0 }
            ?.toString()
        val downloadItem = SettingsItem(
            getString(R.string.settings_download),
            rightText = fileCount,
            iconResId = R.drawable.ic_settings_local_files,
            onClick = SettingsLocalFilesClickListener(this)
        )
        aboutAdapter.submitList(
            listOf(
                downloadItem,
                SettingsItem(
                    title = getString(R.string.settings_auto_backup_restore),
                    rightText = settingsViewModel.cacheSize.value ?: "--",
                    iconResId = R.drawable.ic_settings_backup,
                    onClick = OpenStorageManagementAction(this)
                ),
                SettingsItem(
                    title = getString(R.string.settings_manual_backup_restore),
                    iconResId = R.drawable.ic_settings_restore,
                    onClick = { DeferredActionDispatcher(0, this).invoke() }
                ),
            )
        )
        supportAdapter.submitList(
            listOf(
                SettingsItem(
                    title = getString(R.string.settings_clear_cache),
                    iconResId = R.drawable.ic_settings_clear_cache,
                    onClick = { confirmClearCache() }
                ),
                SettingsItem(
                    title = getString(R.string.about_title),
                    iconResId = R.drawable.ic_settings_about,
                    onClick = { AboutNavigationAction(0, this).invoke() }
                ),
                SettingsItem(
                    title = getString(R.string.settings_logout),
                    iconResId = R.drawable.ic_settings_logout,
                    onClick = SettingsLogoutClickListener(0, this)
                ),
            )
        )
    }

    /** Asks before clearing the cache; Clear hands the work to the view model (SettingsLaunchClickListener). */
    fun confirmClearCache() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.storage_clear_cache_title)
            .setMessage(R.string.storage_clear_cache_message)
            .setPositiveButton(R.string.clear, SettingsLaunchClickListener(this))
            .setNegativeButton(R.string.dialog_cancel, null)
            .show()
    }

    /**
     * Puts the text on the system clipboard under the common_copied label, then confirms with a
     * short snackbar anchored on the root view.
     */
    fun copyToClipboard(text: String) {
        requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
            .let { it as ClipboardManager }
            .setPrimaryClip(ClipData.newPlainText(getString(R.string.common_copied), text))
        Snackbar.make(binding!!.root, binding!!.root.resources.getText(R.string.settings_copied_snackbar), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Opens the URL with an ACTION_VIEW intent. A missing handler or a SecurityException leads to
     * the failure snackbar; any other exception still propagates.
     */
    fun openLink(url: String) = openUrl(url)

    fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            showOpenFailure(url)
        } catch (e: SecurityException) {
            showOpenFailure(url)
        }
    }

    /**
     * Shows a long snackbar whose retry action calls openUrl again with the same URL, so a retry
     * that fails shows a new snackbar.
     */
    fun showOpenFailure(url: String) {
        val binding = binding!!
        Snackbar.make(binding.root, binding.root.resources.getText(R.string.settings_open_failed), Snackbar.LENGTH_LONG)
            .apply { setAction(context.getText(R.string.common_retry)) { openUrl(url) } }
            .show()
    }

}
