/*
 * Renders a fixed-width, full-height vertical list of option rows, each drawn by
 * LazyListItemContent with the shared focus requester and action callback.
 */
package app.ui.widget

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun OptionListComposable(
    options: List<KeyedItemProvider>,
    onAction: () -> Boolean,
    focusRequester: FocusRequester
) {
    // Clipping is off, so anything a row draws past the column bounds is not cut off.
    val columnModifier = Modifier.width(382.dp).fillMaxHeight()
        .graphicsLayer { clip = false }
        .focusProperties { enter = { focusRequester } }
        .focusGroup()
    LazyColumn(
        modifier = columnModifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterVertically)
    ) {
        // Keys come from the options, so they must be unique; LazyColumn throws on duplicate keys.
        items(options.size, key = { index -> options[index].key }) { index ->
            LazyListItemContent(index, options, focusRequester, onAction)
        }
    }
}
