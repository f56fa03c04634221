/*
 * Draws an account header row: a 54dp gradient circle holding one initial, then two single-line
 * texts stacked to its right. The initial and the upper text both come from avatarText, while
 * titleText is the smaller lower line in subtitleTextColor.
 */
package com.melrelio.app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
fun AvatarHeaderContent(
    avatarGradientStart: Color,
    avatarGradientEnd: Color,
    avatarText: String,
    avatarTextColor: Color,
    titleTextColor: Color,
    titleText: String,
    subtitleTextColor: Color,
) {
    Row(
        modifier = Modifier.padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clipping before background keeps the gradient inside the circle; by default it runs
        // diagonally from top-left to bottom-right.
        Box(
            modifier =
                Modifier
                    .size(54.dp)
                    .clip(CircleShape)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                avatarGradientStart,
                                avatarGradientEnd,
                            ),
                        ),
                    ),
            contentAlignment = Alignment.Center,
        ) {
            // First code point of the trimmed name, upper-cased; "H" when the name is blank.
            val name = avatarText.trim()
            val initial =
                if (name.isEmpty()) {
                    "H"
                } else {
                    // codePointAt with toChars keeps a surrogate pair whole, so an emoji is not
                    // split into half a pair; uppercase uses the device locale, so "irene" gives
                    // "İ" under a Turkish locale and "I" otherwise.
                    String(Character.toChars(name.codePointAt(0))).uppercase(Locale.getDefault())
                }
            Text(
                text = initial,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                color = avatarTextColor,
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1F) gives the column all width left after the 54dp circle and 14dp spacer, which
        // lets the title ellipsize instead of pushing past the row.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shows avatarText untrimmed, while the initial uses the trimmed form.
            Text(
                text = avatarText,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = titleTextColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(3.dp))
            // No overflow is set, so a long line is clipped rather than ellipsized.
            Text(
                text = titleText,
                fontSize = 13.sp,
                color = subtitleTextColor,
                maxLines = 1,
            )
        }
    }
}
