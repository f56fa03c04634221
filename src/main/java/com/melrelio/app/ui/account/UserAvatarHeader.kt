/*
 * Draws a profile header row. On the left is a 54dp circle filled with a gradient and showing the
 * name's initial. To its right, the name sits above a subtitle, and each is limited to one line.
 * All colours come from the caller, and name is shown as passed, untrimmed.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale

@Composable
fun UserAvatarHeader(
    startColor: Color,
    endColor: Color,
    name: String,
    initialColor: Color,
    nameColor: Color,
    subtitle: String,
    subtitleColor: Color
) {
    Row(
        modifier = Modifier.padding(18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Brush.linearGradient with default offsets runs diagonally from the top-left corner to
        // the bottom-right corner of the circle.
        Box(
            modifier = Modifier.size(54.dp).clip(CircleShape).background(
                brush = Brush.linearGradient(listOf(startColor, endColor))
            ),
            contentAlignment = Alignment.Center
        ) {
            // First character of the trimmed name, or "H" when the name is blank
            val c = name.trim()
            // codePointAt and toChars take a whole code point, so a character stored as a
            // surrogate pair is not split in half. Uppercasing uses the device locale and can
            // lengthen the text: "ß" becomes "SS", and under a Turkish locale "i" becomes "İ".
            Text(
                if (c.isEmpty()) "H" else String(
                    Character.toChars(
                        c.codePointAt(
                            0
                        )
                    )
                ).uppercase(Locale.getDefault()),
                color = initialColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1f) gives the text column all width left after the 54dp circle and 14dp gap, so a
        // long name is ellipsized instead of pushing out of the row.
        Column(Modifier.weight(1f)) {
            Text(
                name,
                color = nameColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(3.dp))
            // No overflow is given here, so a long subtitle uses the default clipping rather than
            // an ellipsis.
            Text(
                subtitle,
                color = subtitleColor,
                fontSize = 13.sp,
                maxLines = 1
            )
        }
    }
}
