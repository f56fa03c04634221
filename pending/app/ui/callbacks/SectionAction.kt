/*
 * Dispatches one-argument callbacks by kind. Kind 0 returns an on-dispose result wrapping a
 * SelectionManager, kind 1 shows a refresh, rename and delete dialog for a library source, and
 * other kinds retry loading media sections in a MediaServerContentFragment's view model. The retry
 * path marks the matching headers as loading and publishes a fresh snapshot of the item list after
 * each change. It then launches one RetrySectionCoroutine per header, and all of them share one
 * SemaphoreGate.
 */
package app.ui.callbacks

import androidx.compose.foundation.text.selection.`SelectionContainerKt$SelectionContainer$lambda$14$lambda$13$$inlined$onDispose$1`
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.viewModelScope
import app.feed.ContentLoaded
import app.feed.FeedHelpers
import app.feed.RetrySectionCoroutine
import app.feed.SemaphoreGate
import app.library.ui.SourceActionsListener
import app.media.ItemCommand
import app.media.model.HeaderEntry
import app.media.model.TextFields
import app.ui.listeners.StyledAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class SectionAction(
    val kind: Int,
    val target: Any?
) : ((Any?) -> Any?) {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p as DisposableEffectScope
                return `SelectionContainerKt$SelectionContainer$lambda$14$lambda$13$$inlined$onDispose$1`(
                    target as SelectionManager
                )
            }

            1 -> {
                val action = p as ItemCommand
                (target as MelreLioLibraryActivity).let { thiz ->
                    val options = arrayOf(
                        thiz.getString(R.string.melrelio_local_refresh),
                        thiz.getString(R.string.melrelio_local_rename),
                        thiz.getString(R.string.melrelio_local_delete),
                    )
                    StyledAlertDialogBuilder(thiz, 0).apply {
                        setTitle(action.title)
                        // Options are in the order refresh, rename, delete, so a chosen position
                        // of 0, 1 or 2 maps to that entry.
                        setItems(options, SourceActionsListener(thiz, action))
                    }.show()
                }
                return Unit
            }

            else -> {
                val section = p as TextFields
                val vm = (target as MediaServerContentFragment).viewModel
                HMLog.d(
                    "MediaServerContentViewModel",
                    "Retry loading media for section: ${section.title}"
                )
                // One gate is created per retry call and shared by every coroutine this call
                // launches.
                val gate = SemaphoreGate()
                val items = vm.items
                // Entries with an error or belonging to this section are reloaded.
                val retried = items.filterIsInstance<HeaderEntry>()
                    .filter { it.hasError || it.section.key == section.key }
                // The list of headers to retry is built once, before the loop, so writing copies
                // into items below doesn't change which headers are visited. With headers A
                // (error), B (fine) and C (this section's key), A and C are retried and B is left
                // as it is.
                for (entry in retried) {
                    val sectionId = entry.section.key
                    // The slot is found by section key, not taken from the filtered list. If two
                    // headers share a key, only the first is ever replaced, and both passes
                    // rewrite it.
                    val index = items.indexOfFirst { it is HeaderEntry && it.section.key == sectionId }
                    if (index >= 0) {
                        val loader = vm.mediaLoaders.loaderFor(sectionId)
                        // The header is replaced by a loading copy with its error cleared. A
                        // snapshot is published at once, so the UI shows the loading state before
                        // the load starts.
                        items[index] = entry.copy(loading = true, error = null)
                        vm.uiState.value = ContentLoaded(FeedHelpers.snapshot(items))
                        // The coroutine gets the original entry, not the loading copy, along with
                        // the loader looked up by its section key.
                        vm.viewModelScope.launch(
                            block = RetrySectionCoroutine(entry, vm, loader, gate, null)
                        )
                    }
                }
                return Unit
            }
        }
    }
}
