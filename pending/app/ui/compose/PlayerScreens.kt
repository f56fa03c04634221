/*
 * Shows a dialog for choosing a playback source, plus standalone helpers for bit permutation,
 * MediaStore URI checks and text-range adjustment. SourceScreen loads media sources in an effect
 * keyed on the view model and a retry counter, and keeps the outcome as a Result. RetryDialog
 * wraps ListScreenContent in a dialog, which gets that Result and the callbacks. Incrementing the
 * counter through onRetry relaunches the effect and reloads.
 */
package app.ui.compose

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

object PlayerScreens {
    @Composable
    fun SourceScreen(
        viewModel: EpisodeSelectionViewModel,
        onDismiss: () -> Unit,
        onPlay: (CatalogPlaybackOption) -> Unit,
        onAddSource: () -> Unit
    ) {

        // Stays null until the first load completes. A retry does not reset it, so the previous
        // outcome remains visible while a reload runs.
        val result = remember { mutableStateOf<Result<MediaSourceResult>?>(null) }
        // Bumped on retry so the effect below reloads the sources
        val retry = remember { androidx.compose.runtime.mutableIntStateOf(0) }

        LaunchedEffect(viewModel, retry.intValue) {
            // runCatching stores any exception from loadMediaSources as a failed Result instead of
            // letting it escape the effect.
            result.value = runCatching { viewModel.loadMediaSources(false) }
        }

        RetryDialog(
            result = result.value,
            onDismiss = onDismiss,
            onRetry = { retry.intValue++ },
            onPlay = onPlay,
            onAddSource = onAddSource
        )
    }

    @Composable
    fun RetryDialog(
        result: Result<*>?,
        onDismiss: () -> Unit,
        onRetry: () -> Unit,
        onPlay: (CatalogPlaybackOption) -> Unit,
        onAddSource: () -> Unit
    ) {
        // Remembered so the same requester survives recomposition and ListScreenContent can use it
        // to move focus to its dismiss control.
        val dismissFocusRequester = remember { FocusRequester() }

        // Turning off the platform default width lets the content choose its own width instead of
        // the standard dialog width.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            ListScreenContent(
                result = result,
                onRetry = onRetry,
                onPlay = onPlay,
                onAddSource = onAddSource,
                onDismiss = onDismiss,
                dismissFocusRequester = dismissFocusRequester
            )
        }
    }

    /** Delta swap: exchanges the bits selected by [mask] with the bits [shift] positions above them. */
    fun bitPermuteStep(value: Long, mask: Long, shift: Int): Long {
        // Example with value 0b01, mask 0b01 and shift 1: swap is ((0 xor 1) and 1) = 1, and value
        // xor (1 xor 2) gives 0b10, so bits 0 and 1 trade places.
        val swap = (value ushr shift xor value) and mask
        return value xor (swap xor (swap shl shift))
    }

    /**
     * True only for a non-null content URI whose authority is exactly "media".
     */
    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && uri.scheme == "content" && uri.authority == "media"

    /** Returns [range] adjusted for the text covered by [deleted] having been removed. */
    fun updateRangeAfterDelete(range: TextRange, deleted: TextRange): TextRange {
        var start = range.min
        var end = range.max

        val deleteStart = deleted.min
        val oldEnd = range.max

        // There is no overlap here. If the deletion lies before the range, both ends shift left by
        // its length: range 10..15 with 2..5 deleted becomes 7..12. If it lies after, the range is
        // unchanged.
        if (deleteStart >= oldEnd || range.min >= deleted.max) {
            if (end > deleted.min) {
                start -= deleted.length
                end -= deleted.length
            }
        } else {
            // The range lies wholly inside the deletion, so it collapses to the deletion start:
            // range 4..6 with 2..8 deleted becomes 2..2.
            if (deleted.min <= range.min && range.max <= deleted.max) {
                start = deleted.min
                end = start
            } else if (range.min <= deleted.min && deleted.max <= range.max) {
                // The deletion lies inside the range, so only the end shrinks: range 2..10 with
                // 4..6 deleted becomes 2..8.
                end -= deleted.length
            } else if (start >= deleted.max || deleted.min > start) {
                // The deletion covers the range's tail, so the end moves back to where the
                // deletion begins: range 2..6 with 4..9 deleted becomes 2..4.
                end = deleted.min
            } else {
                // The deletion covers the range's head: range 4..10 with 2..6 deleted becomes
                // 2..6.
                start = deleted.min
                end -= deleted.length
            }
        }

        return TextRange(start, end)
    }

}
