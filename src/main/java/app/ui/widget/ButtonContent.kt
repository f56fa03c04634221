/*
 * Draws a button's label, with an optional icon before it, as one vertically centered row. invoke
 * receives the caller's RowScope but builds its own nested Row instead of placing children
 * directly in that scope.
 */
package app.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

class ButtonContent(
    val label: String,
    @param:DrawableRes val iconRes: Int?,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Row(
            verticalAlignment = Alignment.Companion.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.Companion
        ) {
            // When iconRes is null, no icon is composed and the label sits alone, with no 8dp gap
            // in front of it.
            iconRes?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.Companion.size(14.dp)
                )
            }
            // maxLines = 1 keeps the label on one line, and because no overflow is set, any extra
            // text is clipped.
            Text(
                text = label,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
        }
    }
}
