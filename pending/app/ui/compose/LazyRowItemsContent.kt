/*
 * Builds a lazy list whose item count is the list's size, with a null key so items are keyed by
 * position; the content-type getter and the renderer read the same list by index.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Lazy row content that adds one item per entry of [items].
 */
class LazyRowItemsContent(
    private val items: ArrayList<Any>,
    private val itemContent: (Any) -> Unit,
) :
    Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        val items = this.items
        val size = items.size
        val contentType = ListItemGetter2(items)
        val composableLambdaInstance =
            LazyItemClickRenderer(items, itemContent)
        p1.items(size, null, contentType, composableLambdaInstance)
    }
}
