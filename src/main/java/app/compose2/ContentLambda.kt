/*
 * Wraps two unrelated Compose callbacks behind one (Any) -> Unit; kind picks the branch, and
 * primary, secondary and the invoke argument are cast to whatever that branch needs.
 */
package app.compose2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import catalog.CatalogRecommendationItem

// Kind 0 fills the hot-item LazyRow; any other kind draws the content and then a path on top of it.
class ContentLambda(
    private val kind: Int,
    private val primary: Any?,
    private val secondary: Any?,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // If kind and the stored or passed values disagree, the cast fails with ClassCastException
        // here, not at construction.
        when (kind) {
            0 -> {
                val model = primary as DiscoveryUiState
                val onSelect = secondary as (CatalogRecommendationItem) -> Unit
                (p1 as LazyListScope).items(model.hotItems, key = { item -> item.id }) { item ->
                    HotItemContent(
                        item = item,
                        modifier = Modifier,
                        onSelect = onSelect,
                    )
                }
            }
            else -> {
                val scope = p1 as ContentDrawScope
                // Content is drawn first so the path lands above it; in the reverse order the
                // content would cover the path.
                scope.drawContent()
                scope.drawPath(
                    path = primary as AndroidPath,
                    brush = secondary as SolidColor,
                )
            }
        }
    }
}
