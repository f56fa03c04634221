/*
 * Holds a composable content lambda for a box-scoped surface: a centered row with an icon and, in
 * compact mode only, a one-line label beside it. The three constructor values are fixed, and the
 * lambda is built once per instance and reads them each time it composes.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text

internal class EmbeddedIconLabel(
    private val compact: Boolean,
    private val iconRes: Int,
    private val label: String
) {
    // Surface content: icon, followed by a single-line label in compact mode
    val content: @Composable BoxScope.() -> Unit = {
        val labelModifier = if (compact) Modifier.fillMaxHeight().padding(horizontal = 14.dp) else Modifier.fillMaxSize()
        Row(modifier = labelModifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // The icon is 12dp in compact mode and 13dp otherwise, and it has no content
            // description.
            Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(if (compact) 12.dp else 13.dp))
            if (compact) {
                // Without compact mode nothing follows the icon, so the label string is never
                // shown.
                Spacer(modifier = Modifier.width(5.dp))
                // Font padding is off and line height is pinned to 14sp to keep the line tight
                // beside the icon; longer labels are cut to one line.
                Text(
                    text = label,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 14.sp,
                    maxLines = 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                )
            }
        }
    }
}
