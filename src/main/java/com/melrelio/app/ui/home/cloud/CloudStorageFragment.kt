/*
 * Shows one cloud storage source at a time. It takes the saved sources from the media source
 * service, keeps only the cloud provider ones and picks one. Then it asks CloudFileListViewModel
 * to open that source's root. The view model's files, loading, error and selectedItems flows drive
 * the list, the spinner, the toasts and back handling, each collected on the view lifecycle. File
 * clicks start playback through the view model. The per-file menu routes through
 * CloudOptionsListener back into the rename, details, download and share methods here. Downloads
 * resolve a playback request on the IO dispatcher, build a DownloadRequestSpec and hand it to
 * MediaDownloadManager, whose result becomes a toast.
 */
package com.melrelio.app.ui.home.cloud

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.browse.model.CloudFile
import app.browse.model.CloudSourceResolver
import app.cloud.browse.CloudFileListViewModel
import app.cloud.browse.FileListAdapter
import app.cloud.browse.resolvePlaybackRequest
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.ui.binding.FragmentBinding
import app.download.DownloadRequestSpec
import app.download.DownloadEnqueueResult
import app.download.MediaDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.data.model.MediaSourceService
import app.data.model.PlayableMedia
import app.model.PlayerSource
import app.data.DownloadRepository
import app.analytics.getLocalizedString
import app.ui.listeners.ScrollViewInsetsApplier
import app.cloud.files.SourcePopupClickListener
import com.melrelio.app.ui.actor.ActorDetailComposeLambda
import java.util.Locale
import app.landing.ProviderCatalog
import app.sources.SourceLandingProviderSpec
import app.ui.widget.openLoginScreen
import app.cloud.browse.CloudOptionsListener
import app.library.scan.LibraryScanRepository
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.data.model.BaseCloudFile

class CloudStorageFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Reading binding outside that span throws a
     * NullPointerException from the !! below.
     */
    private var _binding: FragmentBinding? = null
    val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaSourceService: MediaSourceService
    private var downloadRepository: DownloadRepository? = null
    val viewModel: CloudFileListViewModel by viewModels()
    /**
     * Null until onViewCreated. Its callers use !!, so the download paths may only run after the
     * view is created.
     */
    private var sourceManager: MediaDownloadManager? = null
    /**
     * Any popup stored here is dismissed and cleared in onDestroyView, so none outlives the view.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Mirrors the last emission of viewModel.files. The files collector uses its emptiness to
     * choose between the empty view and the list.
     */
    var fileList: List<Any> = emptyList()

    /**
     * The source whose listing is shown. It is null until the sources collector picks one, and
     * file clicks do nothing while it is null.
     */
    var currentSource: PlayerSource? = null
    /** The sources the picker offers, as last emitted by the media source service. */
    var sources: List<PlayerSource> = emptyList()
    /**
     * When set, it wins over currentSource and the first source on the next sources emission, then
     * is cleared. onViewCreated resets it to null.
     */
    var pendingSource: PlayerSource? = null
    /**
     * Created in onViewCreated before the files collector starts, because that collector writes
     * into its items.
     */
    lateinit var fileAdapter: FileListAdapter

    /**
     * Resets every piece of view model state for the old source before opening the new one, so no
     * rows, folder stack or error carry over.
     */
    private fun selectSource(source: PlayerSource) {
        val model = viewModel
        val context = requireContext()
        // Invalidates loads still running for the previous source.
        model.requestCounter += 1L
        // Loading is cleared here directly, so the loading collector hides the spinner without
        // waiting on the cancelled job.
        model.loadJob?.cancel()
        model._loading.value = false
        model._selectedFolder.value = null
        // This is the folder stack behind selectedItems. Emptying it drops its size below 2, which
        // disables the up-folder callback.
        val pathStack = model._selectedItems
        pathStack.value = emptyList()
        model._files.value = emptyList()
        val errorMessage = model._error
        errorMessage.value = null
        // A non-null result is opened as the source's root through selectFile. A null result falls
        // through to the error below.
        val root = CloudSourceResolver.createDropdownMenuContent(source, context)
        if (root != null) {
            pathStack.value = emptyList()
            model.selectFile(root)
            return
        }
        // The error collector turns this message into a short toast.
        errorMessage.value = "Unsupported source type: " + source.type
    }

    /**
     * Chooses one of four messages. Requested 3 and enqueued 2 gives the count message with 2.
     * Requested 1 and enqueued 1 gives the single message with the title. Enqueued 0 with
     * skippedAlreadyDownloaded gives "none added", and anything else gives "nothing selected".
     * Every shown caller passes 1, so the count branch needs a caller with more.
     */
    private fun showEnqueueResult(result: DownloadEnqueueResult, title: String, requestedCount: Int) {
        val addedCount = result.enqueuedCount
        val message: String = if (addedCount > 0 && requestedCount > 1) {
            getString(R.string.enqueue_downloads_added_count, addedCount)
        } else if (addedCount > 0) {
            getString(R.string.enqueue_downloads_added_single, title)
        } else if (result.skippedAlreadyDownloaded) {
            getString(R.string.enqueue_downloads_none_added)
        } else {
            getString(R.string.enqueue_downloads_nothing_selected)
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. Hiding the spinner brings back the header but not
     * the list. The files collector restores the list.
     */
    fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.llcloud.setVisibility(View.VISIBLE)
            binding.llCloudPickerHeader.setVisibility(View.GONE)
            binding.rvFileList.setVisibility(View.GONE)
            return
        }
        binding.llcloud.setVisibility(View.GONE)
        binding.llCloudPickerHeader.setVisibility(View.VISIBLE)
    }

    /** A provider picked in the provider sheet opens that provider's login screen. */
    fun openCloudProviderLogin(spec: SourceLandingProviderSpec) = openLoginScreen(requireContext(), spec.type)

    /**
     * Forwards unchanged to setLoadingVisible.
     */
    fun setLoading(visible: Boolean) = setLoadingVisible(visible)

    fun onSourceSelected(source: PlayerSource) {
        // A source picked in the header popup becomes the current one and names the header.
        currentSource = source
        bindSourceHeader(source)
        // llBack is the view the files collector shows for an empty list. Hiding it and the list
        // clears the old source's view until new files arrive.
        binding.llBack.setVisibility(View.GONE)
        binding.rvFileList.setVisibility(View.GONE)
        // Only these types reload through selectSource. Any other type leaves the list hidden and
        // the view model's previous state in place.
        when (source.type) {
            "webdav", "115", "evvanor", "smb", "aliyun", "baidu", "external_storage" -> {
                selectSource(source)
                return
            }
        }
        binding.rvFileList.setVisibility(View.GONE)
    }

    /**
     * The icon and title come from the companion's iconRes and displayName. The tvLoading content
     * description repeats the name for accessibility.
     */
    fun bindSourceHeader(source: PlayerSource) {
        binding.tvCloudHeaderIcon.setImageResource(iconRes(source))
        binding.tvCloudHeaderTitle.setText(displayName(source))
        binding.tvLoading.setContentDescription(
            getString(R.string.cloud_selected_source_content_description, displayName(source))
        )
    }

    /**
     * Looks up each required view in a fixed order. id always holds the id being looked up, so a
     * null lookup exits the run block and the exception below names that view. Several views are
     * only checked for presence and are not kept in the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflate = inflater.inflate(R.layout.fragment_slide, container, false)
        var id = R.id.imgCloudPickerChevron
        run bind@{
            val imgCloudPickerChevron = ViewBindings.findChildViewById<ImageView>(inflate, id) ?: return@bind
            id = R.id.cloud_item_08d
            ViewBindings.findChildViewById<CardView>(inflate, id) ?: return@bind
            id = R.id.layoutCloudFileList
            val layoutCloudFileList = ViewBindings.findChildViewById<CardView>(inflate, id) ?: return@bind
            id = R.id.composeSourceRail
            val composeSourceRail = ViewBindings.findChildViewById<ComposeView>(inflate, id) ?: return@bind
            id = R.id.llBack
            val llBack = ViewBindings.findChildViewById<LinearLayout>(inflate, id) ?: return@bind
            id = R.id.cloud_text_143
            ViewBindings.findChildViewById<TextView>(inflate, id) ?: return@bind
            id = R.id.cloud_image_144
            ViewBindings.findChildViewById<ImageView>(inflate, id) ?: return@bind
            id = R.id.cloud_text_145
            ViewBindings.findChildViewById<TextView>(inflate, id) ?: return@bind
            id = R.id.llCloudPickerHeader
            val llCloudPickerHeader = ViewBindings.findChildViewById<LinearLayout>(inflate, id) ?: return@bind
            id = R.id.cloud_image_15a
            ViewBindings.findChildViewById<ImageView>(inflate, id) ?: return@bind
            id = R.id.llToggle
            val llToggle = ViewBindings.findChildViewById<TextView>(inflate, id) ?: return@bind
            id = R.id.cloud_text_15c
            ViewBindings.findChildViewById<TextView>(inflate, id) ?: return@bind
            id = R.id.cloud_frame_179
            ViewBindings.findChildViewById<FrameLayout>(inflate, id) ?: return@bind
            id = R.id.cloud_section_1a4
            ViewBindings.findChildViewById<LinearLayout>(inflate, id) ?: return@bind
            id = R.id.cloud_progress_20d
            ViewBindings.findChildViewById<ProgressBar>(inflate, id) ?: return@bind
            id = R.id.llcloud
            val llcloud = ViewBindings.findChildViewById<LinearLayout>(inflate, id) ?: return@bind
            id = R.id.cloud_text_20f
            ViewBindings.findChildViewById<TextView>(inflate, id) ?: return@bind
            id = R.id.mainContentScroll
            val mainContentScroll = ViewBindings.findChildViewById<NestedScrollView>(inflate, id) ?: return@bind
            id = R.id.rvFileList
            val rvFileList = ViewBindings.findChildViewById<RecyclerView>(inflate, id) ?: return@bind
            id = R.id.sbvLoadingIndicator
            val sbvLoadingIndicator = ViewBindings.findChildViewById<ImageView>(inflate, id) ?: return@bind
            id = R.id.tvCloudHeaderIcon
            val tvCloudHeaderIcon = ViewBindings.findChildViewById<ImageView>(inflate, id) ?: return@bind
            id = R.id.tvCloudHeaderTitle
            val tvCloudHeaderTitle = ViewBindings.findChildViewById<TextView>(inflate, id) ?: return@bind
            id = R.id.tvLoading
            val tvLoading = ViewBindings.findChildViewById<LinearLayout>(inflate, id) ?: return@bind
            id = R.id.cloud_section_390
            ViewBindings.findChildViewById<LinearLayout>(inflate, id) ?: return@bind
            // The layout root must be a CoordinatorLayout; any other root type makes this cast
            // throw ClassCastException.
            val sbvRoot: CoordinatorLayout = inflate as CoordinatorLayout
            this._binding = FragmentBinding(
                sbvRoot,
                imgCloudPickerChevron,
                layoutCloudFileList,
                composeSourceRail,
                llBack,
                llCloudPickerHeader,
                llToggle,
                llcloud,
                mainContentScroll,
                rvFileList,
                sbvLoadingIndicator,
                tvCloudHeaderIcon,
                tvCloudHeaderTitle,
                tvLoading,
            )
            return sbvRoot
        }
        // Reached only when a lookup returned null, and id still names that missing view.
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The popup is dismissed while its anchor view still exists. The binding is cleared last, so
     * later reads of binding throw.
     */
    override fun onDestroyView() {
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroyView()
        _binding = null
    }

    /** System back inside a folder goes up one folder; at the source's top it is off, and back leaves to the activity. */
    val upFolderCallback = object : OnBackPressedCallback(false) {
        // Enabled only while selectedItems holds more than one entry, as set by the collector in
        // onViewCreated.
        override fun handleOnBackPressed() = viewModel.navigateBack()
    }

    // Held while the tab is resumed only: a hidden tab stays STARTED, and its back must not act under another tab.
    override fun onResume() {
        super.onResume()
        // With no lifecycle owner given, the dispatcher keeps the callback until onPause calls
        // remove(). Each resume adds it again after that removal.
        requireActivity().onBackPressedDispatcher.addCallback(upFolderCallback)
    }

    override fun onPause() {
        upFolderCallback.remove()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.pendingSource = null
        // A stack of [root] has size 1, so the callback is off and back leaves. A stack of [root,
        // Movies] has size 2, so back calls navigateBack.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.selectedItems.collect { upFolderCallback.isEnabled = it.size > 1 } }
        ScrollViewInsetsApplier.apply(this.binding.mainContentScroll)
        this.mediaSourceService = MediaSourceService.getInstance(requireActivity().application)
        this.sourceManager = MediaDownloadManager.getInstance(requireContext())
        this.downloadRepository = DownloadRepository(MediaLibraryDatabase.getInstance(requireContext()).videoProgressDao())
        // The title's maximum width is the screen width minus 136dp, kept between 80dp and 220dp,
        // then converted to pixels. At 400dp, 264 is capped to 220. At 180dp, 44 is raised to 80,
        // which is 160px at density 2.0.
        val screenWidthDp: Int = requireContext().getResources().getConfiguration().screenWidthDp
        this.binding.tvCloudHeaderTitle.setMaxWidth(
            (Math.min(220, (screenWidthDp - 136).coerceAtLeast(80)).toFloat() * resources.displayMetrics.density).toInt()
        )
        // The composition is disposed when the view tree's lifecycle is destroyed, which matches
        // the binding's lifetime.
        this.binding.composeSourceRail.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        this.binding.composeSourceRail.setContent {
            ActorDetailComposeLambda(1, this)()
        }
        this.binding.imgCloudPickerChevron.setOnClickListener(SourcePopupClickListener(0, this))
        this.binding.tvLoading.setOnClickListener {
            // Consumes the click.
        }
        this.binding.layoutCloudFileList.setOnClickListener {
            // Consumes the click.
        }
        // Playback uses the adapter's playable items as the queue and the clicked file as the
        // start. Nothing happens until a current source exists.
        val fileClickHandler: (CloudFile) -> Unit = { file ->
            val source = this.currentSource
            if (source != null) {
                viewModel.startPlayback(
                    source,
                    this.fileAdapter.getPlayableItems(),
                    file,
                    requireContext(),
                )
            }
        }
        val enqueueDownloadHandler: (CloudFile) -> Unit = { file ->
            this.lifecycleScope.launch {
                val downloadRequestSpec = this@CloudStorageFragment.buildDownloadTask(file)
                val result = this@CloudStorageFragment.sourceManager!!.enqueueDownloads(listOfNotNull(downloadRequestSpec))
                this@CloudStorageFragment.showEnqueueResult(result, file.name, 1)
            }
        }
        // The adapter gets the row click handler and showFileMenu for each row's menu button.
        this.fileAdapter =
            FileListAdapter(fileClickHandler, ::showFileMenu)
        this.binding.rvFileList.setLayoutManager(LinearLayoutManager(requireContext()))
        this.binding.rvFileList.setAdapter(this.fileAdapter)
        viewLifecycleOwner.lifecycleScope.launch {
            // Keeps only sources whose type is in ProviderCatalog.cloudProviderIds. With none, and
            // nothing pending or current, the emission is ignored.
            mediaSourceService.sources.collect { saved -> val sources = saved.filter { it.type in ProviderCatalog.cloudProviderIds }
                this@CloudStorageFragment.sources = sources
                // The choice goes in order: the pending source, then the current one, then the
                // first saved one.
                val source = pendingSource ?: currentSource ?: sources.firstOrNull() ?: return@collect
                pendingSource = null
                // Re-emitting the same source list does not reload, because the listing is
                // reloaded only when the chosen source changes. The header is bound either way.
                if (source != currentSource) {
                    currentSource = source
                    bindSourceHeader(source)
                    onSourceSelected(source)
                } else {
                    bindSourceHeader(source)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the adapter's items wholesale and redraws every row with
            // notifyDataSetChanged. An empty list shows llBack instead of the list.
            viewModel.files.collect { files ->
                this@CloudStorageFragment.fileList = files
                this@CloudStorageFragment.fileAdapter.items.clear()
                this@CloudStorageFragment.fileAdapter.items.addAll(files)
                this@CloudStorageFragment.fileAdapter.notifyDataSetChanged()
                if (this@CloudStorageFragment.fileList.isEmpty()) {
                    this@CloudStorageFragment.binding.llBack.visibility = View.VISIBLE
                    this@CloudStorageFragment.binding.rvFileList.visibility = View.GONE
                } else {
                    this@CloudStorageFragment.binding.llBack.visibility = View.GONE
                    this@CloudStorageFragment.binding.rvFileList.visibility = View.VISIBLE
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loading.collect { loading ->
                setLoadingVisible(loading)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Null means no error and shows nothing. Any other value becomes a short toast.
            viewModel.error.collect { message ->
                if (message != null) {
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** The file menu of a listed file's "more" button; CloudOptionsListener acts on the picked entry. */
    fun showFileMenu(file: CloudFile) {
        // Builds the options in a fixed order, and the same list goes to CloudOptionsListener so
        // it can map the picked entry to its label. A folder gets add to library and, if allowed,
        // rename. A file gets rename if allowed, then media details, offline download and share.
        val options = ArrayList<String>()
        if (file.isDirectory) options.add(getString(R.string.add_to_library))
        // Rename is offered only for BaseCloudFile instances whose supportRename() returns true.
        if ((file as? BaseCloudFile)?.supportRename() == true) options.add(getString(R.string.rename))
        if (!file.isDirectory) options.addAll(listOf(getString(R.string.media_details), getString(R.string.offline_download), getString(R.string.share)))
        TvAlertDialogBuilder(requireContext(), 0).setTitle(file.name)
            .setItems(options.toTypedArray(), CloudOptionsListener(options, this, file, LibraryScanRepository.getInstance(requireContext())))
            .show()
    }

    /** No storage client can rename (every file's supportRename() is false), so this only says so. */
    fun renameItem(file: CloudFile, actions: LibraryScanRepository) {
        Toast.makeText(requireContext(), getString(R.string.cloud_file_type_not_supported), Toast.LENGTH_SHORT).show()
    }

    /** The file's details as its source gives them: name, path, size and date. */
    fun showMediaDetails(file: CloudFile, actions: LibraryScanRepository) {
        // The size is formatted only when present. listOfNotNull drops null lines, so a file with
        // no size or date shows just its path.
        val size = file.size?.let { android.text.format.Formatter.formatFileSize(requireContext(), it) }
        TvAlertDialogBuilder(requireContext(), 0).setTitle(file.name)
            .setMessage(listOfNotNull(file.pathOrRoot, size, file.modifiedDate).joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /** Downloads the file for offline play, as the download manager keeps it. */
    suspend fun startOfflineDownload(file: CloudFile) {
        // A null task gives an empty list to enqueueDownloads, and the toast then reports that
        // nothing was added.
        val result = sourceManager!!.enqueueDownloads(listOfNotNull(buildDownloadTask(file)))
        showEnqueueResult(result, file.name, 1)
    }

    /** Shares the file's link (the address it streams from). */
    suspend fun shareItem(file: CloudFile) {
        // The playback request is resolved on the IO dispatcher. With no request or no url,
        // nothing is shared.
        val url = withContext(Dispatchers.IO) { resolvePlaybackRequest(file) }?.url ?: return
        val send = android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
            .putExtra(android.content.Intent.EXTRA_SUBJECT, file.name).putExtra(android.content.Intent.EXTRA_TEXT, url)
        startActivity(android.content.Intent.createChooser(send, file.name))
    }

    /**
     * Returns null when no playback request resolves. Otherwise metadata from the library scrape
     * service fills the fields it has.
     */
    private suspend fun buildDownloadTask(file: CloudFile): DownloadRequestSpec? {
        val playbackRequest =
            withContext(Dispatchers.IO) { resolvePlaybackRequest(file) }
                ?: return null
        val sourceId: String = file.playerSource.id
        val lowerPath = file.path.lowercase(Locale.getDefault())
        // Source id "s1" with path "/Movies/A.MKV" gives "s1:/movies/a.mkv". Paths that differ
        // only in case share an id.
        val id = "$sourceId:$lowerPath"
        // Files that are not PlayableMedia pass an empty media path to the metadata lookup.
        val mediaPath = (file as? PlayableMedia)?.path ?: ""
        val service = LibraryScrapeService.getInstance(requireContext())
        val metadataSourceId = file.playerSource.id
        val path = file.path
        val metadata =
            withContext(Dispatchers.IO) {
                service.resolveDownloadMetadata(metadataSourceId, mediaPath, path)
            }
        // Strips characters that are not allowed in file names.
        var safeName = Regex("[\\\\/:*?\"<>|]").replace(file.name, "_").trim()
        // A name that trims to nothing, such as "   ", becomes "download".
        if (safeName.isBlank()) {
            safeName = "download"
        }
        // With no dot, substringBeforeLast returns the whole name.
        val baseName = safeName.substringBeforeLast('.')
        var extension = file.extension
        if (extension == null || extension.isBlank()) {
            // "Clip" with no extension gets "mp4". "a.b" with no extension gets "b".
            extension = if (safeName.contains('.')) safeName.substringAfterLast('.') else "mp4"
        }
        // The hex hash of id keeps same-named files from different paths or sources apart.
        // "Movie.mkv" whose id hashes to -1 becomes "Movie-ffffffff.mkv", because toUInt maps -1
        // to 4294967295.
        val fileName = baseName + "-" + id.hashCode().toUInt().toString(16) + "." + extension
        // Library metadata wins where present. Otherwise fields fall back to the file's own
        // values, and the season index is 0 when unknown.
        return DownloadRequestSpec(
            fileId = id,
            name = file.name,
            posterUrl = metadata?.posterUrl ?: file.thumbnailUrl,
            playbackRequest = playbackRequest,
            saveFileName = fileName,
            sourceType = file.playerSource.type,
            sourceMediaId = metadata?.sourceMediaId,
            sourceMediaName = metadata?.sourceMediaName ?: file.name,
            sourceSeasonIndex = metadata?.sourceSeasonIndex ?: 0,
            sourceEpisodeId = metadata?.sourceEpisodeId,
        )
    }

    companion object {
        /**
         * A non-empty saved name wins. Otherwise the type picks a label, and other types,
         * including "external_storage", get the unknown label.
         */
        fun displayName(source: PlayerSource): String {
            val name = source.name
            if (name != null && name.isNotEmpty()) {
                return name
            }
            val type = source.type
            return when (type) {
                "webdav" -> "WebDav"
                "smb" -> "SMB"
                "115" -> getLocalizedString(R.string.cloud_source_115)
                "baidu" -> getLocalizedString(R.string.cloud_source_baidu)
                "evvanor" -> getLocalizedString(R.string.cloud_source_evvanor)
                "aliyun" -> getLocalizedString(R.string.cloud_source_aliyun)
                else -> getLocalizedString(R.string.player_unknown)
            }
        }

        /**
         * Unlisted types, including "external_storage", get the unknown icon.
         */
        fun iconRes(source: PlayerSource): Int {
            val type = source.type
            return when (type) {
                "evvanor" -> R.drawable.ic_source_evvanor
                "smb" -> R.drawable.ic_source_smb
                "webdav" -> R.drawable.ic_source_webdav
                "aliyun" -> R.drawable.ic_source_aliyun
                "115" -> R.drawable.ic_source_115
                "baidu" -> R.drawable.ic_source_baidu
                else -> R.drawable.ic_source_unknown
            }
        }
    }
}
