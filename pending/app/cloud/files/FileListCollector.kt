/*
 * Applies each emitted list either to the cloud file fragment or to an IptvManageActivity,
 * depending on kind. For kind 0, the list first replaces the fragment adapter's items. Section
 * names are then resolved on the IO dispatcher and replace the adapter's sectionNames map. A
 * non-empty list also starts a PlayerSession in the view lifecycle scope. Any other kind stores
 * the list in the activity's entries and rebuilds its sections.
 */
package app.cloud.files

import androidx.lifecycle.lifecycleScope
import app.library.scan.LibraryScanRepository
import app.library.scan.ResolveMapLambda
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.ui.iptv.IptvManageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将文件流 collect 到 adapter/Activity 更新 UI。
 */
class FileListCollector(
    private val kind: Int,
    private val host: Any,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    private suspend fun updateFileList(newFiles: List<Any?>) {
        val fragment = host as CloudStorageFileFragment

        val fileAdapter = fragment.fileAdapter
        val items = fileAdapter.items as MutableList<Any?>
        // The adapter's own list is cleared and refilled in place, so it keeps its reference.
        // notifyDataSetChanged then redraws every row because no per-item diff is computed.
        items.clear()
        items.addAll(newFiles)
        fileAdapter.notifyDataSetChanged()

        val fileAdapter2 = fragment.fileAdapter
        // This suspends after the items were already notified, so the adapter can briefly show the
        // new items with the previous section names.
        val sectionNames = computeSectionNames(fragment, newFiles)
        val sectionMap = fileAdapter2.sectionNames as MutableMap<Any?, Any?>
        sectionMap.clear()
        sectionMap.putAll(sectionNames as Map<out Any?, Any?>)
        fileAdapter2.notifyDataSetChanged()

        // An empty list skips PlayerSession. Because the launch uses the view lifecycle scope, it
        // is cancelled when the fragment's view is destroyed.
        if (newFiles.isNotEmpty()) {
            val lifecycleOwner = fragment.viewLifecycleOwner
            lifecycleOwner.lifecycleScope.launch(block = PlayerSession(fragment))
        }
    }

    /**
     * Only entries that pass ConvertLambda(0) are mapped by ExtractLambda. If none remain, the
     * repository is never touched and an empty map is returned. Otherwise ResolveMapLambda gets
     * the repository, the player source id and those entries on the IO dispatcher.
     */
    private suspend fun computeSectionNames(
        fragment: CloudStorageFileFragment,
        newFiles: List<Any?>,
    ): Map<String, String> {
        val folderFiles = newFiles
            .asSequence()
            .filter(ConvertLambda(0))
            .map(ExtractLambda())
            .toList()

        return if (folderFiles.isEmpty()) {
            emptyMap()
        } else {
            val scanRepo = LibraryScanRepository.getInstance(fragment.requireContext())
            val sourceId = fragment.playerSource.id
            withContext(
                context = Dispatchers.IO,
                block = ResolveMapLambda(scanRepo, sourceId, folderFiles),
            )
        }
    }

    /**
     * Both branches cast value to a List without checking, so any other value throws
     * ClassCastException here. host must also be the type that matches kind.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                updateFileList(value as List<Any?>)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any?>
                (host as IptvManageActivity).let {
                    it.entries = list
                    it.rebuildSections()
                }
            }
        }
    }
}
