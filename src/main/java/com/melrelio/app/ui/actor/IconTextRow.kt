/*
 * Renders a single-line label with an optional small icon in front of it, both tinted the same
 * colour, as a row filling the height of the enclosing Box.
 */
package com.melrelio.app.ui.actor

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
fun BoxScope.IconTextRow(iconRes: Int?, tint: Color, label: String) {
    // fillMaxHeight together with CenterVertically centres icon and text within the Box's height;
    // 13dp of padding sits on each side and the items are 5dp apart.
    Row(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        // With a null iconRes only the text is drawn, and no 5dp gap comes before it.
        if (iconRes != null) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(11.dp),
                tint = tint,
            )
        }
        Text(
            text = label,
            color = tint,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
    }
}
