/*
 * Turns a list of items into LazyList rows: invoking it with a LazyListScope emits one lazy item
 * per entry, with keys, content types and focusable item content all built from the same items
 * list.
 */
package com.melrelio.app.ui.actor

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester

class ActorRowContent(
    val focusRequester: FocusRequester,
    val items: List<Any?>,
    val itemContent: (Any?) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyList: LazyListScope) {
        // count is items.size, so the key, content-type and content helpers are each indexed into
        // this same list.
        lazyList.items(
            count = items.size,
            key = ActorListItemOrKeyHandler(
                0,
                info = MergedWorkIdSelector(),
                items = items,
            ),
            contentType = ListItemGetter(items),
            itemContent = FocusableLazyItem(
                items = items,
                focusRequester = focusRequester,
                itemContent = itemContent,
            ),
        )
    }
}
