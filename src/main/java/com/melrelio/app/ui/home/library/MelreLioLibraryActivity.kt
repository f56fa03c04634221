/*
 * Builds a library hub screen that lists saved media sources, lists reorderable library sections
 * and offers one sign-in row per cloud provider. onCreate binds the layout by hand, sets up the
 * two RecyclerViews and the provider rows, then launches coroutines that feed them. Tapping a
 * source goes through openSource, which opens a WebDAV or SMB login screen or falls back to
 * showSourceOptions for external storage access or an options dialog. A QR sign-in panel for one
 * of four drives can be placed above the provider rows; its provider is stored in instance state
 * and read back on recreation. The lateinit fields are assigned only in onCreate, so reading them
 * earlier throws UninitializedPropertyAccessException.
 */
package com.melrelio.app.ui.home.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import com.melrelio.app.ui.common.HMToolbar
import com.melrelio.app.ui.mediaserver.smb.SmbLoginActivity
import com.melrelio.app.ui.mediaserver.webdav.WebdavLoginActivity
import app.ui.binding.ActivityLibraryBinding
import app.ui.browse.ViewClickBinder
import app.ui.widget.TvAlertDialogBuilder
import app.ui.compose.MediaSourceAdapter
import app.data.detail.ActionFunction1
import app.data.model.MediaSourceService
import app.library.scan.LibraryScanRepository
import app.library.ui.LoginOptionClickListener
import app.cache.DispatchLambda
import app.home.ActionClickListener
import app.library.ui.LibraryActivityAction
import app.library.ui.LibrarySectionReorderCallback
import app.home.CallbackAdapter
import app.library.ui.LibraryObserverLambda
import app.home.LibraryEntryAdapter
import app.library.ui.LibraryScrapeObserver
import home.SectionsCollector
import app.library.ui.SourceOptionsListener
import app.library.ui.InlineCloudOption
import app.debug.InsetsPaddingHelper
import app.debug.SourcesViewModel
import app.model.PlayerSource
import app.login.cloud.ObserverAdapter
import app.login.cloud.PanelLifecycleObserver
import app.login.cloud.QrViewModel
import app.login.cloud.StateRenderer
import com.melrelio.app.R
import com.melrelio.app.ui.cloudlogin.CloudQrLoginPanel
import kotlinx.coroutines.launch

class MelreLioLibraryActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate: binding after the manual view lookups, the two services after
     * setContentView, and the adapters before they are attached to their lists.
     */
    lateinit var binding: ActivityLibraryBinding
    lateinit var libraryScrapeService: LibraryScanRepository
    lateinit var mediaSourceService: MediaSourceService
    lateinit var sectionAdapter: LibraryEntryAdapter
    lateinit var cloudAdapter: MediaSourceAdapter
    val viewModel: SourcesViewModel by viewModels()
    /**
     * List order sets the order of the provider rows. The second argument is the provider key, and
     * the first four keys are the ones showQrLogin accepts.
     */
    val sources = listOf(
        InlineCloudOption(R.string.provider_label_115, "115", R.drawable.ic_source_mark_115),
        InlineCloudOption(R.string.provider_label_aliyun, "aliyun", R.drawable.ic_source_mark_aliyun),
        InlineCloudOption(R.string.provider_label_baidu, "baidu", R.drawable.ic_source_mark_baidu),
        InlineCloudOption(R.string.provider_label_evvanor, "evvanor", R.drawable.ic_source_mark_evvanor),
        InlineCloudOption(R.string.provider_label_webdav, "webdav", R.drawable.ic_source_mark_webdav),
        InlineCloudOption(R.string.provider_label_smb, "smb", R.drawable.ic_source_mark_smb)
    )

    /**
     * Only "webdav" and "smb" produce an intent, each with the source id under "sourceId". For
     * example, a source of type "smb" starts SmbLoginActivity and returns, so no dialog appears.
     * Every other type goes on to showSourceOptions.
     */
    fun openSource(source: PlayerSource) {
        val type = source.type
        val sourceId = source.id
        val intent: Intent? = if (type == "webdav") {
            Intent(this, WebdavLoginActivity::class.java).also { it.putExtra("sourceId", sourceId) }
        } else if (type == "smb") {
            Intent(this, SmbLoginActivity::class.java).also { it.putExtra("sourceId", sourceId) }
        } else {
            null
        }
        if (intent != null) {
            startActivity(intent)
            return
        }
        showSourceOptions(source)
    }

    /**
     * External storage skips the dialog and passes the id under its own extra key. When reached
     * through openSource, webdav and smb sources never arrive here, so the edit entry shows only
     * for callers that pass those types directly.
     */
    fun showSourceOptions(source: PlayerSource) {
        if (source.type == "external_storage") {
            val intent = Intent(this, ExternalStorageAccessActivity::class.java).putExtra("external_source_id", source.id)
            startActivity(intent)
            return
        }
        val actions = ArrayList<String>()
        val type = source.type
        // Network shares get an extra entry in front of the common one
        if (type == "webdav" || type == "smb") {
            actions.add(getString(R.string.source_edit_connection))
        }
        // Delete is always the last entry: index 1 for webdav or smb and index 0 otherwise. The
        // listener gets the same list, so it can tell the entries apart.
        actions.add(getString(R.string.action_delete_item))
        val dialog = TvAlertDialogBuilder(this, 0)
        // A source with a null name still gets a title from the untitled-source string.
        dialog.setTitle(source.name ?: getString(R.string.library_source_untitled))
        dialog.setItems(actions.toTypedArray(), SourceOptionsListener(actions, this, source))
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Bind the layout's views by hand; a missing view aborts with its resource name
        val root = layoutInflater.inflate(R.layout.activity_library, null, false)
        // Returning Nothing lets each elvis below yield a non-null view type.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(root, R.id.appBar) ?: missingView(R.id.appBar)
        val serverCard = ViewBindings.findChildViewById<LinearLayout>(root, R.id.library_serverCard) ?: missingView(R.id.library_serverCard)
        // Only the presence of this view is checked; it is not passed to the binding. The same
        // holds for the toolbar and the spacer.
        ViewBindings.findChildViewById<TextView>(root, R.id.library_serverStatusText) ?: missingView(R.id.library_serverStatusText)
        val cloudProviderContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.library_cloudProviderContainer) ?: missingView(R.id.library_cloudProviderContainer)
        val cloudList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.library_cloudList) ?: missingView(R.id.library_cloudList)
        val sectionList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.library_sectionList) ?: missingView(R.id.library_sectionList)
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.recycler_screen_scroll) ?: missingView(R.id.recycler_screen_scroll)
        ViewBindings.findChildViewById<HMToolbar>(root, R.id.screen_toolbar) ?: missingView(R.id.screen_toolbar)
        ViewBindings.findChildViewById<View>(root, R.id.library_toolbarSpacer) ?: missingView(R.id.library_toolbarSpacer)
        val cloudEmptyText = ViewBindings.findChildViewById<TextView>(root, R.id.library_cloudEmptyText) ?: missingView(R.id.library_cloudEmptyText)
        val remoteServerSubtitle = ViewBindings.findChildViewById<TextView>(root, R.id.library_remoteServerSubtitle) ?: missingView(R.id.library_remoteServerSubtitle)
        val sectionsEmptyText = ViewBindings.findChildViewById<TextView>(root, R.id.library_sectionsEmptyText) ?: missingView(R.id.library_sectionsEmptyText)
        val serverNameText = ViewBindings.findChildViewById<TextView>(root, R.id.library_serverNameText) ?: missingView(R.id.library_serverNameText)
        // Throws ClassCastException if the layout's root is not a CoordinatorLayout.
        val rootLayout = root as CoordinatorLayout
        binding = ActivityLibraryBinding(
            rootLayout, appBar, serverCard, cloudProviderContainer, cloudList, sectionList, scrollView,
            cloudEmptyText, remoteServerSubtitle, sectionsEmptyText, serverNameText
        )
        setContentView(rootLayout)
        mediaSourceService = MediaSourceService.getInstance(application)
        libraryScrapeService = LibraryScanRepository.getInstance(this)
        // Insets padding is applied only once binding exists, which is why this comes after the
        // binding is built.
        InsetsPaddingHelper.applyInsetsPadding(binding.root, binding.appBar, binding.scrollView)
        ViewClickBinder.bind(binding.root, R.id.library_serverStatusText) { LibraryActivityAction(this, 0)() }
        sectionAdapter = LibraryEntryAdapter(ActionFunction1(1, this))
        val sections = binding.sectionList
        sections.layoutManager = LinearLayoutManager(this)
        sections.adapter = sectionAdapter
        // With nested scrolling off, the outer NestedScrollView scrolls both lists as one page.
        sections.isNestedScrollingEnabled = false
        // Drag reordering of section rows goes through this callback, which receives the activity.
        val touchHelper = ItemTouchHelper(LibrarySectionReorderCallback(this))
        touchHelper.attachToRecyclerView(binding.sectionList)
        cloudAdapter = MediaSourceAdapter(CallbackAdapter(0, this), DispatchLambda(1, this))
        val clouds = binding.cloudList
        clouds.layoutManager = LinearLayoutManager(this)
        clouds.adapter = cloudAdapter
        clouds.isNestedScrollingEnabled = false
        // Saved state wins over the intent extra. After a recreation where no panel was shown, the
        // saved value is null, so no panel returns even if the intent named a drive.
        val focusedProvider = if (savedInstanceState != null) {
            savedInstanceState.getString("cloudQrFocused")
        } else {
            intent.getStringExtra("focusCloudSource")
        }
        // The panel is inserted into the container's parent, not the container, so the
        // removeAllViews below leaves it in place.
        qrPanel = showQrLogin(focusedProvider)
        binding.cloudProviderContainer.removeAllViews()
        val inflater = LayoutInflater.from(this)
        // Inflates one row per entry in sources, in list order, and each click listener carries
        // its own option.
        for (option in sources) {
            val item = inflater.inflate(R.layout.item_cloud_provider, binding.cloudProviderContainer, false)
            item.findViewById<ImageView>(R.id.cloud_provider_icon).setImageResource(option.iconRes)
            item.findViewById<TextView>(R.id.cloud_provider_title).text = getString(option.nameRes)
            item.setOnClickListener(LoginOptionClickListener(this, option))
            binding.cloudProviderContainer.addView(item)
        }
        binding.serverCard.setOnClickListener(ActionClickListener(this, 0))
        // These coroutines run in lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch(block = SectionsCollector(this))
        lifecycleScope.launch(block = LibraryObserverLambda(this))
        lifecycleScope.launch { LibraryScrapeObserver(this@MelreLioLibraryActivity).run() }
    }

    /** The QR sign-in panel of the drive the hub was opened on, if it has one. */
    var qrPanel: CloudQrLoginPanel? = null
    /**
     * Obtained through viewModels, so the same QR state outlives configuration changes.
     */
    val qrViewModel: QrViewModel by viewModels()

    /** Shows the QR sign-in of a cloud drive (115, Aliyun, Baidu, Evvanor) above the drive rows; null for any other. */
    fun showQrLogin(provider: String?): CloudQrLoginPanel? {
        // A null or unlisted provider returns null with no view added. For example, "webdav"
        // yields no panel.
        if (provider !in listOf("115", "aliyun", "baidu", "evvanor")) return null
        val panel = CloudQrLoginPanel(this)
        panel.selectedProvider = provider
        panel.libraryActivity = this
        panel.controller = qrViewModel
        // Inserting at the container's own index places the panel directly above the provider rows
        // and moves the rows down one slot.
        val rows = binding.cloudProviderContainer
        (rows.parent as android.view.ViewGroup).let { it.addView(panel, it.indexOfChild(rows)) }
        // The observer is bound to this activity's lifecycle. The panel itself is handed to a
        // lifecycle observer together with the view model.
        qrViewModel.uiState.observe(this, ObserverAdapter(StateRenderer(panel)))
        lifecycle.addObserver(PanelLifecycleObserver(panel, qrViewModel))
        return panel
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores null when no panel exists. On recreation that null overrides any focusCloudSource
        // extra.
        outState.putString("cloudQrFocused", qrPanel?.selectedProvider)
        super.onSaveInstanceState(outState)
    }

    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val NO_ID = 0
    }
}
