/*
 * Summarizes sections that failed to load: a plural header with the count, then an error row
 * listing their labels joined by " · ", with the error text on the next line. Retry calls a
 * FirstItemCallback built from the shelf and onItemClick.
 */
package app.media3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.res.sectionHeader
import app.res.errorRow
import app.media.FailedSectionsContent
import app.media.TextRecord

internal class ShelfSummaryContent(
        private val shelf: FailedSectionsContent,
        private val onItemClick: (TextRecord?) -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        val context = LocalContext.current
        sectionHeader(
                context.resources.getQuantityString(
                        R.plurals.immich_shelf_error_count,
                        shelf.sections.size,
                        shelf.sections.size,
                )
        )
        // Keyed on shelf and onItemClick, so the retry callback is rebuilt whenever either one
        // changes.
        val retry = remember(shelf, onItemClick) { FirstItemCallback(shelf, onItemClick) }
        errorRow(
                message = buildString {
                    // remember with no keys keeps one MediaItemLabel across recompositions to
                    // label each section.
                    append(shelf.sections.joinToString(" · ", transform = remember { MediaItemLabel() }))
                    appendLine()
                    append(shelf.error)
                },
                onRetry = { retry.invoke() }
        )
    }
}
