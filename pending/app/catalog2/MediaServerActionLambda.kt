/*
 * Acts as a one-argument function whose behaviour is chosen by index. Index 0 refreshes a detail
 * screen's download picker. Index 1 turns a Rect's top-left corner into an IntOffset. Index 2 sets
 * a semantics content description. Any other index retries section loading in a media server
 * fragment. Only index 1 returns a real value; every other branch returns Unit.
 */
package app.catalog2

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.viewModelScope
import app.data.model.LibrarySection
import app.data.model.SectionRow
import app.mediaserver.ui.ContentState
import app.mediaserver.ui.SectionRetryContext
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MediaServerActionLambda(val index: Int, val target: Any) : (Any) -> Any {
    override fun invoke(it: Any): Any {
        when (index) {
            0 -> {
        (target as MediaDetailActivity).downloadPicker.refresh()
    }

            1 -> {
        val targetBounds = target as Rect
        // roundToInt rounds each corner coordinate to the nearest integer, so left 10.6 and top
        // 3.4 give IntOffset(11, 3).
        return IntOffset(
            targetBounds.left.roundToInt(),
            targetBounds.top.roundToInt()
        )
    }

            2 -> {
        val receiver = it as SemanticsPropertyReceiver
        val contentDescription = target as String
        receiver.contentDescription = contentDescription
    }

            else -> {
        val section = it as LibrarySection
        val fragment = target as MediaServerContentFragment
        val viewModel = fragment.viewModel
        HMLog.d(
            "MediaServerContentViewModel",
            "Retry loading media for section: ${section.title}"
        )
        // One retry context is shared by every load launched in this call.
        val retryContext = SectionRetryContext()
        val items = viewModel.items
        // Retry every failed section row and the row of the requested section.
        val retryRows = items.filterIsInstance<SectionRow>()
            .filter { row -> row.hasError || row.section.id == section.id }
        for (row in retryRows) {
            val sectionId = row.section.id
            // The index is looked up again by section id, because the filtered list drops the
            // non-section items that share the full list. A row that is no longer present is
            // skipped.
            val position = items.indexOfFirst { item ->
                item is SectionRow && item.section.id == sectionId
            }
            if (position >= 0) {
                val limiter = viewModel.limiters.forSection(sectionId)
                // Each retried row is marked loading and a fresh snapshot is published before its
                // load starts, so the screen shows the loading state first. The launched load
                // still receives the row as it was before this copy.
                items[position] = row.copy(isLoading = true)
                viewModel.state.value = ContentState(items.toList())
                viewModel.viewModelScope.launch {
                    viewModel.loadSectionMedia(row, limiter, retryContext)
                }
            }
        }
    }
        }
        return Unit
    }
}
