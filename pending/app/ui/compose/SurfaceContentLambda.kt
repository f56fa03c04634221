/*
 * Draws a one-line source label followed by a dropdown arrow, meant as the content of a box-shaped
 * surface; the arrow shows only while the surface is focused. The instance holds the item, text
 * color and focus state, and invoking it with a BoxScope draws the row, though the scope itself is
 * not used. Reading focusedState.value inside the graphicsLayer block ties a focus change to the
 * layer's alpha rather than to recomposing the row.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.melrelio.app.R

class SurfaceContentLambda(
    private val item: SourceChoice,
    private val contentColor: Color,
    private val focusedState: State<Boolean>
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The row fills the surface height with 15dp side padding and a 7dp gap between label and
        // arrow, both centered vertically.
        Row(
            modifier = Modifier.fillMaxHeight().padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is capped at 110dp and one line, so a long source name ends in an ellipsis
            // instead of pushing the arrow out of the surface.
            Text(
                text = item.sourceName,
                modifier = Modifier.widthIn(max = 110.dp),
                color = contentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The arrow always takes its 11dp slot and only its alpha changes, so the label does
            // not shift when focus moves on or off.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_drop_down),
                contentDescription = null,
                modifier = Modifier.size(11.dp).graphicsLayer {
                    alpha = if (focusedState.value) 1.0f else 0.0f
                },
                tint = contentColor
            )
        }
    }
}
