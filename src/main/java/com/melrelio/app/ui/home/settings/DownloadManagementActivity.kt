/*
 * Shows the app's downloads in a two-tab screen (finished and unfinished), along with device
 * storage use and a switch for downloading over cellular. Rows come from the view model's
 * downloads LiveData, which is cached in downloads; every change, tab click or emission, runs
 * updateList to rebuild the tabs, the storage label and the adapter rows from that cache. Adapter
 * callbacks send play, pause, resume and delete actions to DownloadRepository inside
 * lifecycleScope. The screen never edits its own list after an action; it changes only when the
 * LiveData emits again.
 */
package com.melrelio.app.ui.home.settings

import android.content.Intent
import android.os.Bundle
import android.os.StatFs
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrelio.app.R
import app.model.MediaDownloadEntity
import app.databinding.ActivityDownloadManagementBinding
import app.cloud.files.DownloadAdapter
import app.cloud.files.FileListViewModel
import kotlinx.coroutines.launch
import app.download.MediaDownloadManager
import app.settings.actions.DownloadTab
import java.io.File

class DownloadManagementActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDownloadManagementBinding
    val viewModel: FileListViewModel by viewModels()
    private lateinit var downloadRepository: MediaDownloadManager
    private lateinit var downloadAdapter: DownloadAdapter
    /**
     * Last list received from the LiveData. updateList reads only this cache, so a tab switch
     * re-filters without a new query.
     */
    var downloads: List<MediaDownloadEntity> = emptyList()
    private var currentTab = DownloadTab.COMPLETED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityDownloadManagementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Narrow screens have no room for the storage summary
        val screenWidthDp = resources.configuration.screenWidthDp
        // Checked only once, at creation. updateList still writes storageInfo's text while it is
        // hidden.
        if (screenWidthDp < 375) binding.storageInfo.visibility = View.GONE
        // With edge-to-edge on, the root gets the system-bar insets as padding so the toolbar and
        // list stay clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(top = bars.top, bottom = bars.bottom, left = bars.left, right = bars.right)
            insets
        }
        downloadRepository = MediaDownloadManager.getInstance(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.download_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        downloadAdapter = DownloadAdapter(
            onPlay = ::playDownload,
            onPause = { pauseDownload(it) },
            onResume = { resumeDownload(it) },
            onDelete = ::confirmDelete,
            onDeleteGroup = ::confirmDeleteGroup
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = downloadAdapter

        // Writes the preference first, then re-reads it, so the status text always matches what
        // was actually stored.
        binding.cellularSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.repository.settings.prefs
                .edit().putBoolean("allow_cellular_downloads", isChecked).apply()
            viewModel.repository.onNetworkChanged()
            updateCellularSetting()
        }

        // The observer fires with the current value and again on each change while started. Each
        // emission replaces the cache and fully redraws.
        viewModel.downloads.observe(this) {
            downloads = it
            updateList()
        }

        // This runs after the listener is attached, so a stored true makes the switch fire once
        // and write the same value back. The chain stops because setting an unchanged checked
        // state raises no callback.
        updateCellularSetting()
        // Draws the tabs and storage label before the first emission, using the empty initial
        // list.
        updateList()
    }

    fun syncCellularSwitch() = updateCellularSetting()

    private fun updateCellularSetting() {
        val allowCellular = viewModel.repository.settings.prefs
            .getBoolean("allow_cellular_downloads", false)
        binding.cellularSwitch.isChecked = allowCellular
        binding.cellularStatus.setText(if (allowCellular) R.string.dm_status_allowed else R.string.dm_status_not_allowed)
    }

    fun updateList() {
        binding.tabContainer.removeAllViews()
        // A count of 0 keeps the finished tab's badge hidden.
        addFilterTab(getString(R.string.dm_tab_completed), DownloadTab.COMPLETED, 0)
        // Any status other than "completed" counts as active. For example, statuses [completed,
        // downloading, paused] give a badge of 2.
        val activeCount = downloads.count { download -> download.status != "completed" }
        addFilterTab(getString(R.string.dm_tab_active), DownloadTab.ACTIVE, activeCount)

        // Storage figures cover the partition holding internal files. The coercions keep the
        // numbers from going negative.
        val stats = StatFs(filesDir.absolutePath)
        val totalBytes = stats.totalBytes.coerceAtLeast(0L)
        val usedBytes = (totalBytes - stats.availableBytes).coerceAtLeast(0L)
        binding.storageInfo.text = getString(R.string.dm_storage_label, Formatter.formatShortFileSize(this, usedBytes), Formatter.formatShortFileSize(this, totalBytes))

        // With the example above, the finished tab shows 1 row and the active tab shows 2.
        val filtered = downloads.filter { item ->
            if (currentTab == DownloadTab.COMPLETED) item.status == "completed"
            else item.status != "completed"
        }
        binding.recyclerView.visibility = if (filtered.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyState.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        binding.selectionLabel.setText(if (currentTab == DownloadTab.COMPLETED) R.string.dm_selection_label_completed else R.string.dm_selection_label_active)
        binding.selectionToggle.setText(if (currentTab == DownloadTab.COMPLETED) R.string.dm_selection_all_completed else R.string.dm_selection_all_active)
        // Completed downloads are shown grouped; expanded groups that no longer exist are dropped
        val grouped = currentTab == DownloadTab.COMPLETED
        // The adapter gets its own list instance rather than the filtered one.
        val displayed = filtered.toList()
        downloadAdapter.items = displayed
        downloadAdapter.grouped = grouped
        if (grouped) {
            // Keeps only group names still present. For example, expanded {A, B} with current
            // groups {A, C} becomes {A}.
            downloadAdapter.expandedGroups.retainAll(
                displayed.asSequence()
                    .filter { it.status == "completed" }
                    .mapNotNull { it.sourceMediaId }
                    .toSet()
            )
        }
        // Must run last, after items, grouped and expandedGroups are all set, because it builds
        // rows from those three.
        downloadAdapter.rebuildRows()
    }

    /**
     * Each click sets currentTab and calls updateList, which removes and re-inflates every tab.
     * That is how the selected look moves to the clicked tab.
     */
    private fun addFilterTab(label: String, tab: DownloadTab, count: Int = 0) {
        val tabView = LayoutInflater.from(this).inflate(R.layout.item_download_tab, binding.tabContainer, false) as LinearLayout
        tabView.isSelected = currentTab == tab
        tabView.findViewById<TextView>(R.id.tabTitle).apply {
            text = label
            setTextColor(getColor(if (currentTab == tab) R.color.bg_main else R.color.text_secondary))
        }
        tabView.findViewById<TextView>(R.id.tabCount).apply {
            visibility = if (count > 0) View.VISIBLE else View.GONE
            text = count.toString()
        }
        tabView.setOnClickListener {
            currentTab = tab
            updateList()
        }
        binding.tabContainer.addView(tabView)
    }

    private fun playDownload(item: MediaDownloadEntity) {
        // A blank path or a missing file makes the tap do nothing, with no message.
        if (item.savePath.isBlank()) return
        val file = downloadRepository.getRecordFile(item)
        if (!file.exists()) return
        val localTypeRef = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val type = contentResolver.getType(localTypeRef) ?: "*/*"
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(localTypeRef, type)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }, getString(R.string.dm_open_title)
            )
        )
    }

    private fun confirmDelete(item: MediaDownloadEntity) {
        // A blank id means nothing can be deleted, so no dialog is shown.
        if (item.fileId.isBlank()) return
        AlertDialog.Builder(this)
            .setTitle(R.string.dm_delete_title)
            .setMessage(R.string.dm_delete_msg)
            .setPositiveButton(R.string.dm_delete_btn) { _, _ ->
                lifecycleScope.launch {
                    downloadRepository.removeDownload(item.fileId)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun confirmDeleteGroup(items: List<MediaDownloadEntity>) {
        if (items.isEmpty()) return
        // The title uses the first item's group name. A null name becomes empty text.
        val groupName = items.first().sourceMediaName.orEmpty()
        // The sizes are summed. For example, 1,500,000 and 500,000 bytes give 2,000,000, which the
        // formatter shows in MB.
        val groupSize = items.sumOf { it.totalBytes }
        val formattedSize = Formatter.formatFileSize(this, groupSize)
        val msg = getString(R.string.dm_delete_group_msg, groupName, formattedSize)
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.dm_delete_group_title, groupName))
            .setMessage(msg)
            .setPositiveButton(R.string.dm_delete_btn) { _, _ ->
                lifecycleScope.launch {
                    // Deletes run in list order inside one coroutine. That coroutine is cancelled
                    // if the activity is destroyed first.
                    items.forEach { downloadRepository.removeDownload(it.fileId) }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun pauseDownload(item: MediaDownloadEntity) {
        // A blank id is ignored. The call runs in lifecycleScope, so it is tied to this activity's
        // lifetime.
        if (item.fileId.isBlank()) return
        lifecycleScope.launch {
            downloadRepository.pauseDownload(item.fileId)
        }
    }

    private fun resumeDownload(item: MediaDownloadEntity) {
        // Same guard and scope as pauseDownload.
        if (item.fileId.isBlank()) return
        lifecycleScope.launch {
            downloadRepository.startDownload(item.fileId)
        }
    }

}
