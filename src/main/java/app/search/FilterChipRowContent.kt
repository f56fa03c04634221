/*
 * Supplies the content of a FlowRow of search filter chips. Each entry of options becomes a pill
 * whose click and semantics actions are built from onSelect, onLongPress, the chip's text and
 * showAll. The two MutableState flags drive the layout: showAll switches the chips to narrower
 * text with a down arrow, and showMore is flipped by a trailing round button. Composition reads
 * both states, so changing either one recomposes the row.
 */
package app.search

import app.home2.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.melrelio.app.R

class RendererSetup(
    val options: List<String>,
    val allOptions: List<String>,
    val styles: AppColors,
    val onSelect: (String) -> Unit,
    val onLongPress: (String) -> Unit,
    val showAll: MutableState<Boolean>,
    val showMore: MutableState<Boolean>
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(flowRowScope: FlowRowScope) {
        options.forEach { s ->
            val key = s
            run {
                // The content description switches between the shrink and expand strings with
                // showAll. It is also a remember key, so the semantics action is rebuilt whenever
                // it changes.
                val label = stringResource(if (showAll.value) R.string.cd_shrink_filter else R.string.cd_expand_filter)
                // The chip is 34dp tall, which matches the size of the trailing toggle, so both
                // line up in the flow row.
                Row(
                    modifier = Modifier
                        .height(34.dp)
                        .background(styles.surface, CircleShape)
                        .border(0.5.dp, MediaComponents.withAlpha(0.3f, styles.outline), CircleShape)
                        .clip(CircleShape)
                        .clickable(onClick = remember(onSelect, key, onLongPress) { ToggleCallbackAction(onLongPress, key, onSelect, showAll) })
                        .semantics(
                            mergeDescendants = false,
                            properties = remember(label, onSelect, key, onLongPress) { SemanticsClickAction(label, onLongPress, key, onSelect, showAll) }
                        )
                        .padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The text cap keeps the chip's width the same with or without the arrow.
                        // With the arrow, 106dp of text plus 6dp of spacing plus the 10dp icon
                        // gives 122dp, which is the cap used when no arrow is drawn.
                        MediaComponents.styledText(key, TextSizes.fontSize14, styles.textPrimary, Modifier.widthIn(max = (if (showAll.value) 106 else 122).dp), maxLines = 1)
                        if (showAll.value) {
                            MediaComponents.icon(10.dp, R.drawable.arrow_filled_down, styles.textSecondary)
                        }
                    }
                }
            }
        // While showAll is on, no toggle button is drawn after the chips.
        if (!showAll.value) {
            // The toggle stays while showMore is on, so the row can be collapsed again. Otherwise
            // it appears only when some options are hidden, for example 5 shown out of 8.
            if (showMore.value || options.size < allOptions.size) {
                run {
                    val label = stringResource(if (showMore.value) R.string.cd_collapse else R.string.cd_more_filter)
                    Box(
                        modifier = Modifier
                            .size(34.dp)
                            .background(styles.surface, CircleShape)
                            .clip(CircleShape)
                            .clickable(onClick = remember { ToggleStateAction(showMore) })
                            .semantics(
                                mergeDescendants = false,
                                properties = remember(label) { SemanticsLambda(0, label) }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon switches between the two drawer drawables to follow the
                        // showMore state.
                        MediaComponents.icon(14.dp, if (showMore.value) R.drawable.drawer_expand else R.drawable.drawer_expand_3, styles.textSecondary)
                    }
                }
            }
        }
    }
}
