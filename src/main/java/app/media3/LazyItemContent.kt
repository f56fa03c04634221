/*
 * Builds the lambda a lazy list calls for each index. It reads items[index], so the list's item
 * count must not exceed items.size. The item is drawn as a SectionCard inside a Box, and clicks
 * are reported with that record.
 */
package app.media3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.res.backKeyModifier
import app.media.TextRecord

/** Content of one lazy list item; only the first item gets the focus modifier. */
fun lazyItemContent(
    items: List<TextRecord>,
    focusRequester: FocusRequester,
    onFocusRequest: () -> Unit,
    focusedState: MutableState<FocusRequester?>,
    onItemClick: (TextRecord) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    val groupKey = if (index == 0) backKeyModifier(focusedState, focusRequester, onFocusRequest) else Modifier
    Box(modifier = groupKey) {
        // The click lambda captures the record read for this index, so onItemClick gets the card's
        // own section.
        SectionCard(
            section = item,
            onClick = {
                onItemClick(item)
            },
        )
    }
}
