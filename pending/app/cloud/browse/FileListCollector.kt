/*
 * Each emitted list replaces the fragment adapter's files and is drawn at once, before any labels
 * exist. The entries that pass FileFilter(1) are then mapped to ids and resolved to section names
 * on the IO dispatcher. The result replaces the adapter's labelsByKey, and the adapter redraws a
 * second time. A non-empty list also starts a LoadFileListCoroutine in the view lifecycle scope.
 */
package app.cloud.browse

import androidx.lifecycle.lifecycleScope
import app.cloud.files.LoadFileListCoroutine
import app.emby.FileToEntryMapper
import app.library.scan.LibraryScanRepository
import app.library.scan.ResolveIdsLambda
import app.ui.compose.FileFilter
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows each emitted file list in the fragment's adapter, then resolves the section names
 * of the listed entries off the main thread.
 */
internal class FileListCollector(private val fragment: CloudStorageFileFragment) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        updateFiles(value)
    }

    private suspend fun updateFiles(newFiles: List<*>) {
        val files = fragment.fileAdapter.files
        // Clearing before adding leaves the adapter holding exactly the new list, duplicates
        // included.
        files.clear()
        files.addAll(newFiles)
        fragment.fileAdapter.notifyDataSetChanged()
        val adapter = fragment.fileAdapter
        val ids = newFiles.asSequence().filter(FileFilter(1)).map(FileToEntryMapper(1)).toList()
        // With no ids the IO switch is skipped, so every old label is cleared below.
        val sectionNames = if (ids.isEmpty()) {
            emptyMap()
        } else {
            withContext(
                Dispatchers.IO,
                ResolveIdsLambda(
                    LibraryScanRepository.get(fragment.requireContext()),
                    fragment.playerSource.text,
                    ids,
                ),
            )
        }
        // Labels are replaced as a whole, so keys from the previous list do not linger.
        adapter.labelsByKey.clear()
        adapter.labelsByKey.putAll(sectionNames)
        adapter.notifyDataSetChanged()
        if (newFiles.isNotEmpty()) {
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = LoadFileListCoroutine(fragment))
        }
    }
}
