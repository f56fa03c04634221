/*
 * Draws a one-line status chip inside a box: a leading marker followed by a label, both in the
 * given color. The row fills the box's height with 12dp side padding and 6dp gaps, and centers its
 * children vertically.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

@Composable
internal fun BoxScope.StatusChipContent(
    isActive: Boolean,
    color: Color,
    iconRes: Int,
    text: String,
) {
    Row(
        modifier = Modifier.fillMaxHeight().padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When active, ActiveIndicator takes the icon's place, so iconRes is never read.
        if (isActive) {
            ActiveIndicator(
                color
            )
        } else {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the label beside it.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = color,
                modifier = Modifier.size(13.5.dp)
            )
        }
        // maxLines = 1 keeps the chip one line tall; longer labels are cut off instead of
        // wrapping.
        Text(
            text = text,
            color = color,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 14.sp,
            maxLines = 1
        )
    }
}
