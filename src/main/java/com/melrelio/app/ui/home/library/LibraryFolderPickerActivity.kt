/*
 * Lets the user browse the folders of one media source and tick folders to return as a list of
 * FolderEntry. onCreate reads the source id and the starting selections, then openInitialSource
 * looks the source up on the IO dispatcher, wires the listeners and loads the root. Moving between
 * levels is driven by the breadcrumbs stack: openFolder and openRoot clear the list, cancel any
 * earlier load, fetch child folders for the source type, and finish in showFolders or showError.
 * Both of those, and toggleSelection, redraw through updateFolderList from the shared folders and
 * selections state.
 */
package com.melrelio.app.ui.home.library

import app.aliyun2.AliyunFileItem
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import baidu.api.BaiduYunFile
import com.melrelio.app.R
import app.databinding.FolderPickerBinding
import app.aliyun.AliyunFileWrapper
import app.aliyun.BaiduFileWrapper
import app.aliyun.MediaFile
import app.aliyun.ExternalStorageFile
import app.util.FolderEntry
import app.aliyun.EvvanorFileWrapper
import app.aliyun.PlaybackFileFactory
import app.aliyun.Yun115FileWrapper
import app.aliyun.SmbFileWrapper
import app.aliyun.fromSource
import app.aliyun.WebdavFileWrapper
import app.library.ui.FolderBreadcrumb
import app.home.library.FolderRowAdapter
import app.home.library.LibraryFolderPickerRow
import app.media.model.SelectionState
import com.melrelio.app.service.evvanor.EvvanorFile
import app.mediasource.ui.FolderUtils
import app.mediasource.ui.MediaServerCardUtils
import app.library.ui.SourceLabelHelper
import app.analytics.AppUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import yun115.Yun115File
import yun115.Yun115PanApiClient
import app.model.PlayerSource
import app.data.MediaSourceRepository

class LibraryFolderPickerActivity : AppCompatActivity() {
    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val STABILITY = 0
        const val NO_ID = 0
    }
    /**
     * playerSource and adapter are assigned only in openInitialSource, after an asynchronous
     * lookup, so any code that reads them must run after that lookup succeeds.
     */
    lateinit var binding: FolderPickerBinding
    lateinit var adapter: FolderRowAdapter
    lateinit var playerSource: PlayerSource
    @JvmField
    val breadcrumbs = mutableListOf<FolderBreadcrumb>()
    fun getBreadcrumbs(): MutableList<FolderBreadcrumb> = breadcrumbs
    /**
     * Child folders of the current level. The list is empty while a load is running and after an
     * error.
     */
    private var folders: List<MediaFile> = emptyList()
    /**
     * Folders ticked so far. This is what the confirm button returns, and onSaveInstanceState
     * keeps it across recreation.
     */
    var selections: List<FolderEntry> = emptyList()
    private var preselectedKeys: Set<String> = emptySet()
    /**
     * Holds the one running load. Each open cancels it first, so a slower earlier load cannot
     * replace the rows of a newer level.
     */
    var loadJob: Job? = null
    private var pendingJob: Job? = null
    /**
     * While true, the current-folder card stays hidden.
     */
    private var loadFailed = false
    /**
     * savedScrollState and pendingFolderId are one-shot values set by navigateToLevel. showFolders
     * or showError reads them and clears them.
     */
    private var savedScrollState: Parcelable? = null
    private var pendingFolderId: String? = null
    /**
     * Scroll positions keyed by breadcrumbs.size at the moment a child folder was opened, so key 0
     * is the root list.
     */
    val scrollStates = mutableMapOf<Int, Parcelable?>()
    /**
     * Recorded by resetListState before the list is cleared. It decides whether focus moves into
     * the new list after loading, which matters only outside touch mode.
     */
    private var hadFocus = false

    // External storage always keeps its volume root as the first breadcrumb.
    val rootDepth get() = if (playerSource.type == "external_storage") 1 else 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = FolderPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.applyInsetsPadding(binding.root, binding.appBar, binding.bottomBar)

        val sourceId = intent.getStringExtra("extra_source_id")
        // A missing or blank source id closes the screen before anything is inflated into state.
        if (sourceId.isNullOrBlank()) {
            finish()
            return
        }
        val initialSelections: List<FolderEntry> = IntentCompat.getParcelableArrayListExtra(
            intent, "extra_selected_folders", FolderEntry::class.java,
        ).orEmpty()
        preselectedKeys = initialSelections.mapTo(LinkedHashSet()) { it.key }
        // Saved state takes priority over the intent extra, so ticks made before a rotation are
        // not lost.
        selections = savedInstanceState?.let {
            BundleCompat.getParcelableArrayList(it, "state_selected_folders", FolderEntry::class.java)
        } ?: initialSelections
        // The source lookup suspends, so the lateinit members stay unset until it returns.
        lifecycleScope.launch { openInitialSource(sourceId) }
    }

    /**
     * Closes the screen if the id no longer matches a stored source. Otherwise it assigns
     * playerSource, builds the adapter and listeners, and only then calls openRoot, which needs
     * both.
     */
    private suspend fun openInitialSource(sourceId: String) {
        val source = withContext(Dispatchers.IO) { MediaSourceRepository.findById(applicationContext, sourceId) }
        if (source == null) {
            finish()
            return
        }
        playerSource = source
        // Opening a row first saves the scroll of the level being left under the current stack
        // size, then pushes the row as a breadcrumb before loading it.
        adapter = FolderRowAdapter(
            onOpen = { row ->
                scrollStates[breadcrumbs.size] = binding.rvFolders.layoutManager?.onSaveInstanceState()
                breadcrumbs.add(FolderBreadcrumb(row.folder.folderId, row.folder.name, row.folder.folderPath))
                openFolder(row.folder.folderId, row.folder.folderPath)
            },
            onToggle = { row -> toggleSelection(row.folder) },
        )
        binding.rvFolders.adapter = adapter
        // Toggles the folder currently being viewed. At the root, when the stack is empty, this
        // does nothing.
        binding.currentFolderCard.setOnClickListener {
            breadcrumbs.lastOrNull()?.let { toggleSelection(folderInfo(it.id, it.name, it.path)) }
        }
        // Retries the current level: if a folder is open below the root it is reloaded, otherwise
        // the root is reloaded.
        binding.emptyFolder.setOnClickListener {
            if (breadcrumbs.size > rootDepth) {
                val current = breadcrumbs.last()
                openFolder(current.id, current.path)
            } else {
                openRoot()
            }
        }
        // Returns a copy of the current selections as the result.
        binding.confirmButton.setOnClickListener {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("extra_selected_folders", ArrayList(selections)))
            finish()
        }
        onBackPressedDispatcher.addCallback(this, app.library.ui.FolderPickerBackCallback(this))
        openRoot()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("state_selected_folders", ArrayList(selections))
    }

    /**
     * Rebuilds a wrapper for one folder from its id and path, lists its children and keeps only
     * the folders. Within this method, only the 115 branch moves work onto Dispatchers.IO. Unknown
     * source types produce an empty list.
     */
    private suspend fun loadFolders(folderId: String, folderPath: String): List<MediaFile> {
        when (playerSource.type) {
            "aliyun" -> {
                // Aliyun folder ids are stored as "driveId+fileId".
                val parts = folderId.split("+", limit = 2)
                // An id without a "+" yields no children, so the screen shows an empty folder
                // rather than an error.
                if (parts.size != 2) return emptyList()
                val entry = AliyunFileItem(driveId = parts[0], fileId = parts[1], name = "").apply { absolutePath = folderPath }
                return AliyunFileWrapper(entry, playerSource).listChildren().filter { it.isFolder }
            }
            "webdav" -> {
                val name = folderPath.substringAfterLast('/')
                // For the path "/" the last segment is empty, so the "##root" name is used.
                val folderName = if (name.isBlank()) "##root" else name
                val folder = WebdavFileWrapper(folderName, folderPath, "", null, null, null, true, null, playerSource)
                return folder.listChildren().filter { it.isFolder }
            }
            "115" -> {
                val client = Yun115PanApiClient(playerSource, applicationContext)
                val files = withContext(Dispatchers.IO) { client.loadFileList(folderId) }
                return files.map { file ->
                    val childPath = if (folderPath == "/") "/" + file.fileName else "$folderPath/${file.fileName}"
                    Yun115FileWrapper(Yun115File.copyWithSource(file, playerSource.id, childPath), playerSource)
                }.filter { it.isFolder }
            }
            "smb" -> {
                // The first path segment is the share, the rest is the folder inside it.
                val parts = folderPath.split("/", limit = 2)
                val share = parts.firstOrNull() ?: ""
                // A path holding only a share, such as "media", wraps the share itself. A path
                // like "media/tv/show" gives share "media", name "show" and inner path "tv/show/".
                val folder = if (parts.size == 1) {
                    SmbFileWrapper(share, share, null, null, true, true, share, playerSource)
                } else {
                    SmbFileWrapper(parts[1].substringAfterLast('/'), parts[1] + "/", null, null, true, false, share, playerSource)
                }
                return folder.listChildren().filter { it.isFolder }
            }
            "baidu" -> {
                // Only the folder path and the source id come from the current folder here.
                val file = BaiduYunFile(0L, folderPath, "", 0L, null, null, null, null, 1, 0, null, null, null, null, playerSource.id)
                return BaiduFileWrapper(file, playerSource).listChildren().filter { it.isFolder }
            }
            "evvanor" -> {
                val file = EvvanorFile(
                    resType = 2,
                    fileId = folderId,
                    fileName = folderPath.substringAfterLast('/'),
                    playerSourceId = playerSource.id,
                    absolutePath = folderPath,
                )
                return EvvanorFileWrapper(file, playerSource).listChildren().filter { it.isFolder }
            }
            "external_storage" -> {
                // The display name is the text after the last "/" and then after ":". For example
                // "primary:Music/Rock" gives "Rock", and "primary:Music" gives "Music".
                val name = folderId.substringAfterLast('/').substringAfter(':')
                val folder = ExternalStorageFile(folderId, name, null, null, true, playerSource)
                return folder.listChildren().filter { it.isFolder }
            }
            else -> return emptyList()
        }
    }

    /**
     * Lists the top level of the source. When the factory cannot build a root, the result is an
     * empty list and not an error. For 115 the root id is "0" and each child path is "/" plus its
     * name.
     */
    private suspend fun loadRootFolders(): List<MediaFile> {
        when (playerSource.type) {
            "aliyun" -> {
                val root = PlaybackFileFactory.createFromSource(playerSource, this) ?: return emptyList()
                return root.listChildren().filter { it.isFolder }
            }
            "webdav" -> {
                val root = WebdavFileWrapper("##root", "/", "", null, null, null, true, null, playerSource)
                return root.listChildren().filter { it.isFolder }
            }
            "115" -> {
                val client = Yun115PanApiClient(playerSource, applicationContext)
                val files = withContext(Dispatchers.IO) { client.loadFileList("0") }
                return files.map { file ->
                    Yun115FileWrapper(Yun115File.copyWithSource(file, playerSource.id, "/" + file.fileName), playerSource)
                }.filter { it.isFolder }
            }
            "smb" -> {
                val root = SmbFileWrapper("##root", "##root", null, null, true, true, "", playerSource)
                return root.listChildren().filter { it.isFolder }
            }
            "baidu" -> {
                val root = PlaybackFileFactory.createFromSource(playerSource, this) ?: return emptyList()
                return root.listChildren().filter { it.isFolder }
            }
            "evvanor" -> {
                val root = PlaybackFileFactory.createFromSource(playerSource, this) ?: return emptyList()
                return root.listChildren().filter { it.isFolder }
            }
            "external_storage" -> {
                val root = fromSource(playerSource)
                return root.listChildren().filter { it.isFolder }
            }
            else -> return emptyList()
        }
    }

    /**
     * Produces the id stored in FolderEntry.folderId, which loadFolders later parses. Aliyun keys
     * are "driveId+fileId" to match the split there. Types without a case fall back to the
     * absolute path.
     */
    private fun folderKey(file: MediaFile): String = when (file) {
        is ExternalStorageFile -> file.documentId
        is AliyunFileWrapper -> "${file.aliyunFile.driveId}+${file.aliyunFile.fileId}"
        is Yun115FileWrapper -> file.yun115File.fid
        is EvvanorFileWrapper -> file.evvanorFile.fileId
        else -> file.absolutePath
    }

    /**
     * Walks the parent chain from view upward. The view itself counts, so view === group returns
     * true.
     */
    private fun isViewWithin(view: View?, group: ViewGroup): Boolean {
        var current = view
        while (current != null) {
            if (current === group) return true
            current = current.parent as? View
        }
        return false
    }

    /**
     * Falls back for a blank name: first to the last path segment, then to the source label. For
     * example, a blank name with path "/" ends up as the source label.
     */
    private fun folderInfo(folderId: String, name: String, path: String): FolderEntry {
        val sourceId = playerSource.id
        val sourceName = SourceLabelHelper.getSourceLabel(playerSource, this)
        val sourceType = playerSource.type
        var folderName = name
        if (folderName.isBlank()) folderName = path.substringAfterLast('/')
        if (folderName.isBlank()) folderName = SourceLabelHelper.getSourceLabel(playerSource, this)
        return FolderEntry(sourceId, sourceName, sourceType, folderId, folderName, path)
    }

    /**
     * A folderId not in the list gives index -1, which is clamped to the first row. The work is
     * posted so the newly committed rows are laid out first. Scrolling is skipped when a restored
     * scroll state has already positioned the list.
     */
    private fun focusFolder(folderId: String?, scrollRestored: Boolean) {
        if (adapter.itemCount == 0) {
            if (binding.currentFolderCard.isShown) binding.currentFolderCard.requestFocus()
            return
        }
        val position = adapter.currentList.indexOfFirst { it.folder.folderId == folderId }.coerceAtLeast(0)
        binding.rvFolders.post {
            if (!scrollRestored) binding.rvFolders.scrollToPosition(position)
            binding.rvFolders.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }

    /**
     * Callers set the breadcrumb stack before calling. onOpen pushes a crumb, and navigateToLevel
     * trims the stack.
     */
    fun openFolder(folderId: String, path: String) {
        resetListState()
        updateBreadcrumbs()
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            try {
                val children = loadFolders(folderId, path)
                showFolders(children)
            } catch (error: Throwable) {
                // Cancellation is rethrown so that a load replaced by a newer one ends quietly
                // instead of showing an error.
                if (error is CancellationException) throw error
                showError(error)
            }
        }
    }

    /**
     * Clears the stack. For external storage it pushes the volume root back, so the stack never
     * drops below rootDepth.
     */
    fun openRoot() {
        breadcrumbs.clear()
        if (playerSource.type == "external_storage") {
            val root = fromSource(playerSource)
            breadcrumbs.add(FolderBreadcrumb(root.documentId, root.name, root.absolutePath))
        }
        resetListState()
        updateBreadcrumbs()
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            try {
                val children = loadRootFolders()
                showFolders(children)
            } catch (error: Throwable) {
                if (error is CancellationException) throw error
                showError(error)
            }
        }
    }

    /**
     * Example: from the stack [Movies, 2020], level 0 restores scrollStates[0], targets the Movies
     * row for focus, drops saved scroll keys above 0 and reloads the root. Levels below rootDepth,
     * and the current level itself, are ignored.
     */
    fun navigateToLevel(targetLevel: Int) {
        if (targetLevel < rootDepth || targetLevel >= breadcrumbs.size) return
        savedScrollState = scrollStates[targetLevel]
        pendingFolderId = breadcrumbs[targetLevel].id
        scrollStates.keys.removeAll { it > targetLevel }
        if (targetLevel == 0) {
            openRoot()
            return
        }
        while (breadcrumbs.size > targetLevel) breadcrumbs.removeAt(breadcrumbs.lastIndex)
        val target = breadcrumbs.last()
        openFolder(target.id, target.path)
    }

    /**
     * Builds label and level pairs. When rootDepth is 0, a source-label entry at level 0 comes
     * first, and the crumb at index i gets level i+1. The last entry is highlighted and has no
     * click listener.
     */
    private fun updateBreadcrumbs() {
        val inSubfolder = breadcrumbs.size > rootDepth
        binding.title.setText(if (inSubfolder) R.string.folder_picker_subfolder_title else R.string.folder_picker_title)
        val container = binding.breadcrumbContainer
        container.removeAllViews()
        val rootLabel = SourceLabelHelper.getSourceLabel(playerSource, this)
        val entries = mutableListOf<Pair<String, Int>>()
        if (rootDepth == 0) entries.add(rootLabel to 0)
        breadcrumbs.forEachIndexed { index, crumb ->
            entries.add(crumb.name.ifBlank { rootLabel } to index + 1)
        }
        entries.forEachIndexed { i, (label, level) ->
            if (i > 0) {
                val sep = ImageView(this)
                // The chevron is 10dp, converted to pixels with the screen density.
                val size = (10 * resources.displayMetrics.density).toInt()
                sep.layoutParams = LinearLayout.LayoutParams(size, size)
                sep.setImageResource(R.drawable.ic_chevron_right)
                sep.imageTintList = ResourcesCompat.getColorStateList(resources, R.color.hm_text_tertiary, theme)
                sep.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                container.addView(sep)
            }
            val tv = layoutInflater.inflate(R.layout.item_breadcrumb_crumb, container, false) as TextView
            tv.text = label
            if (i == entries.lastIndex) {
                tv.background = null
                tv.setTextColor(getColor(R.color.hm_coral))
                tv.setTypeface(tv.typeface, android.graphics.Typeface.BOLD)
            } else {
                tv.setOnClickListener { navigateToLevel(level) }
            }
            container.addView(tv)
        }
        // Posted so the scroll runs after the new crumbs are measured, keeping the newest crumb
        // visible.
        binding.breadcrumbScroll.post {
            binding.breadcrumbScroll.fullScroll(View.FOCUS_RIGHT)
        }
    }

    private fun resetListState() {
        val focusedView = currentFocus
        // A null focus counts as being in the list. In touch mode focus is never restored.
        hadFocus = !binding.root.isInTouchMode && (
            focusedView == null ||
                isViewWithin(focusedView, binding.rvFolders) ||
                isViewWithin(focusedView, binding.currentFolderCard) ||
                isViewWithin(focusedView, binding.errorState)
            )
        folders = emptyList()
        loadFailed = false
        binding.progress.visibility = View.VISIBLE
        binding.errorState.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
        // Submits an empty list right away, so the old level's rows disappear while loading.
        updateFolderList(null)
    }

    /**
     * Captures and clears the one-shot scroll and focus targets before submitting, so a later load
     * cannot reuse them. The scroll state is restored only after the adapter has committed the new
     * rows.
     */
    fun showFolders(children: List<MediaFile>) {
        folders = children
        loadFailed = false
        binding.progress.visibility = View.GONE
        binding.errorState.visibility = View.GONE
        binding.emptyState.visibility = if (children.isEmpty()) View.VISIBLE else View.GONE
        // The breadcrumb label is hidden only when the stack is empty.
        binding.breadcrumbLabel.visibility = if (breadcrumbs.isEmpty()) View.GONE else View.VISIBLE
        val targetState = savedScrollState
        val targetId = pendingFolderId
        savedScrollState = null
        pendingFolderId = null
        updateFolderList {
            if (targetState != null) binding.rvFolders.layoutManager?.onRestoreInstanceState(targetState)
            if (hadFocus) focusFolder(targetId, targetState != null)
        }
    }

    fun showError(error: Throwable) {
        folders = emptyList()
        loadFailed = true
        savedScrollState = null
        pendingFolderId = null
        binding.progress.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
        binding.errorState.visibility = View.VISIBLE
        // Uses the exception message and falls back to a generic string when it is null.
        binding.errorMessage.text = error.message ?: getString(R.string.folder_loading_failed)
        updateFolderList(null)
        // Moves focus to the retry control only if focus was inside the list area before the load.
        if (hadFocus) binding.emptyFolder.requestFocus()
    }

    /**
     * Rebuilds every row from folders and selections. This keeps the tick states consistent after
     * a load, an error or a toggle.
     */
    private fun updateFolderList(onCommitted: (() -> Unit)?) {
        val visibleFolders = folders
        val items = visibleFolders.map { folder ->
            val info = folderInfo(folderKey(folder), folder.name, folder.absolutePath)
            LibraryFolderPickerRow(
                file = folder,
                folder = info,
                state = FolderUtils.selectionStateOf(info, selections),
                selectedInside = FolderUtils.countIncludedSelections(info, selections),
            )
        }
        adapter.submitList(items) { onCommitted?.invoke() }
        // The count label is hidden when there are no rows, including while loading.
        binding.countLabel.isVisible = items.isNotEmpty()
        binding.countLabel.text = getString(R.string.folder_picker_count, items.size)
        val currentFolder = breadcrumbs.lastOrNull()?.let { folderInfo(it.id, it.name, it.path) }
        binding.currentFolderCard.isVisible = currentFolder != null && !loadFailed
        if (currentFolder != null) {
            val currentState = FolderUtils.selectionStateOf(currentFolder, selections)
            // In the INCLUDED state the card is disabled, and toggleSelection also leaves
            // selections unchanged for that state.
            binding.currentFolderCard.isActivated = currentState == SelectionState.SELECTED
            binding.currentFolderCard.isEnabled = currentState != SelectionState.INCLUDED
            // WebDAV paths are stored URL-encoded.
            binding.currentFolderPath.text = if (currentFolder.sourceType == "webdav") {
                Uri.decode(currentFolder.folderPath)
            } else {
                currentFolder.folderPath
            }
            MediaServerCardUtils.bindCheckState(
                binding.ivCurrentCheck,
                binding.tvCurrentFolderStatus,
                currentState,
                FolderUtils.countIncludedSelections(currentFolder, selections),
                currentFolder.name,
            )
        }
        updateSelectionCount()
    }

    /**
     * With nothing selected, the confirm button is disabled and the none-selected text is shown.
     */
    fun updateSelectionCount() {
        val count = selections.size
        binding.selectedCount.text = if (count == 0) getString(R.string.library_selected_none)
            else resources.getQuantityString(R.plurals.folder_picker_selected, count, count)
        binding.selectedCount.setTextColor(getColor(if (count == 0) R.color.hm_text_tertiary else R.color.hm_coral))
        binding.confirmButton.isEnabled = count > 0
    }

    /**
     * The result depends on the folder's state. NONE removes every selection for which
     * FolderUtils.isDescendantOf(folder, it) is true, then appends the folder. SELECTED removes
     * entries with the same key. INCLUDED changes nothing, but the list is still redrawn.
     */
    fun toggleSelection(folder: FolderEntry) {
        val state = FolderUtils.selectionStateOf(folder, selections)
        selections = when (state) {
            SelectionState.NONE -> selections
                .filterNot { FolderUtils.isDescendantOf(folder, it) }
                .plus(folder)
            SelectionState.SELECTED -> selections.filter { it.key != folder.key }
            SelectionState.INCLUDED -> selections
        }
        updateFolderList(null)
    }
}
