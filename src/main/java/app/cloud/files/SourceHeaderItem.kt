/*
 * Grid cell that shows the source's title and the current path through pathRow.
 */
package app.cloud.files

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.model.PlayerSource
import app.ui.widget.pathRow
import app.ui.widget.typeLabel

class SourceHeaderItem(
    private val source: PlayerSource,
    private val currentPath: String
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // A source without a name is titled by typeLabel of its type.
        val title = source.name ?: typeLabel(source.type)
        // A blank path is shown as the root, e.g. "" or "  " displays "/".
        pathRow(
            title,
            currentPath.ifBlank { "/" }
        )
    }

}
