/*
 * Renders a fixed-width, scrollable column of clickable rows, one per entry in items, and compares
 * each entry with selected by equality. Each row's click handler is built once per onSelect/item
 * pair from DismissAndRun, which is also handed selectionState. The row equal to selected carries
 * focusRequester, and a one-time effect passes both to RequestFocusCoroutine after the list is
 * composed.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface

@Composable
internal fun ChoiceListContent(
    selected: Any?,
    items: List<Any>,
    onSelect: (Any) -> Unit,
    focusRequester: FocusRequester,
    selectionState: MutableState<Boolean>,
) {
    // Padding of 4dp inside the 280dp height cap leaves 272dp, room for about seven and a half
    // 36dp rows before scrolling is needed.
    Column(
        modifier = Modifier
            .width(220.dp)
            .heightIn(max = 280.dp)
            .background(colorResource(R.color.tv_card_bg), RoundedCornerShape(13.dp))
            .padding(4.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        items.forEach { item ->
            val isCurrent = item == selected
            // Keyed on onSelect and item, so recompositions keep the same click lambda unless
            // either changes.
            val onClick = remember(onSelect, item) {
                DismissAndRun(onSelect, item, selectionState) as () -> Unit
            }
            // Focused rows swap the two theme colors, with the primary text color as background
            // and the card color as text, and keep scale 1 so they do not grow.
            Surface(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .then(
                        if (isCurrent) Modifier.focusRequester(focusRequester) else Modifier,
                    ),
                shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(0.dp)),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color.Transparent,
                    contentColor = colorResource(R.color.tv_text_primary),
                    focusedContainerColor = colorResource(R.color.tv_text_primary),
                    focusedContentColor = colorResource(R.color.tv_card_bg),
                ),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
            ) {
                MessageSurfaceContent(item, selected)
            }
        }
    }
    // Keyed on Unit, so it runs only on first entry into composition, not when selected later
    // changes.
    LaunchedEffect(Unit) {
        RequestFocusCoroutine(selected, focusRequester)
    }
}
