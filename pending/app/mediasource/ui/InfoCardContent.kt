/*
 * Draws a rounded card, at most 330 dp wide, on the scheme's surface color, with an optional
 * header above caller-supplied content. The header appears only when a title is given, and the
 * subtitle is drawn only inside that header, so a subtitle without a title is never shown. The
 * header ends in a thin divider, and the content lambda is always drawn last, below it.
 */
package app.mediasource.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.panorama.ColorScheme
import app.panorama.TextStyles

private class InfoCardContent(
    private val colors: ColorScheme,
    private val title: String?,
    private val content: @Composable () -> Unit,
    private val subtitle: String?,
) {
    @Composable
    operator fun invoke() {
        // widthIn caps the width first, so fillMaxWidth fills the parent only up to 330 dp. clip
        // comes before background, so the surface color follows the 14 dp rounded corners.
        Column(
            modifier = (Modifier
                .widthIn(max = (330).dp)
                .fillMaxWidth((1f))
                .clip(RoundedCornerShape((14).dp))
                .then(Modifier.background((colors.surface)))), verticalArrangement = (Arrangement.Top)) {
            // Optional header with title, subtitle and a divider line
            if (title != null) {
                Column(modifier = (Modifier.padding(horizontal = (16).dp, vertical = (12).dp)), verticalArrangement = (Arrangement.spacedBy((2).dp))) {
                    BasicText(text = (title), modifier = (Modifier), style = (TextStyles.bodySmall.copy(color = colors.onSurface, fontWeight = (FontWeight.SemiBold))), maxLines = (1), overflow = (TextOverflow.Ellipsis))

                    if (subtitle != null) {
                        BasicText(text = (subtitle), modifier = (Modifier), style = (TextStyles.labelLarge.copy(color = colors.onSurface)), maxLines = (1), overflow = (TextOverflow.Ellipsis))
                    }
                }
                // A full-width box 0.5 dp high, painted in the divider color, forms the line
                // between the header and the content.
                Box(modifier = (Modifier
                    .fillMaxWidth((1f))
                    .height((0.5f).dp)
                    .background((colors.divider))))
            }

            content()
        }
    }
}
