/*
 * Draws a compact status row inside a Box: the item's display text, then a small arrow icon whose
 * opacity follows an animated state. The row fills the parent's height and centres its children
 * vertically.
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.melrelio.app.R

@Composable
fun BoxScope.statusRowContent(
    item: Any?,
    animationState: State<AnimationValue>
) {
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .padding(
                horizontal = 22.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // toDisplayText is called only for a non-null item, and a null item shows an empty string.
        // Text wider than 150 dp is cut with an ellipsis on one line.
        Text(
            text = (item)?.toDisplayText() ?: "",
            modifier = Modifier.widthIn(max = 150.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrows),
            contentDescription = null,
            modifier = Modifier
                .size(10.dp)
                .graphicsLayer {
                    // Reading the state inside the graphicsLayer block defers the read to the
                    // layer, so alpha changes update drawing without recomposing the row.
                    alpha = animationState.value.alpha
                }
        )
    }
}
