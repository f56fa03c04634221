/*
 * Fills a lazy list with a fixed title row, then one row per server item, passing selection,
 * focus, back and click handling to each row.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.cloud.files.ItemRenderer

internal class ServerListContent(
    private val items: List<ServerItem>,
    private val title: String,
    private val focusRequester: FocusRequester,
    private val onItemClick: Function1<ServerItem, Unit>,
    private val onBack: Function0<Unit>,
    private val selected: MutableState<ServerItem?>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(content: LazyListScope) {
        // The fixed key keeps the title row's identity stable across recompositions.
        content.item(
            key = "header",
            content = ItemRenderer(type = 1, content = title),
        )

        val helper = FolderIconHelper()
        // The arguments fill the count, key, content-type and item-content slots of
        // LazyListScope.items, in that order.
        content.items(
            items.size,
            ActorRowItemFactory(helper, items),
            ItemKeyLambda(items),
            ItemContentLambda(selected, focusRequester, items, onBack, onItemClick),
        )
    }
}
