package app.ui.compose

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
import app.home2.AppColors
import app.home2.AppTypography

// Rounded card with an optional title/subtitle header and a divider above the content.
@Composable
fun TitleSubtitleContent(
    colors: AppColors,
    title: String?,
    content: @Composable () -> Unit,
    subtitle: String?,
) {
    // Width is capped at 330dp but fills narrower parents. Clip comes before background, so the
    // surface colour follows the 14dp corners.
    Column(
        Modifier
            .widthIn(max = 330.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surface),
    ) {
        // Without a title, neither the subtitle nor the divider is drawn, so a subtitle on its own
        // is ignored.
        if (title != null) {
            Column(
                Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The title and subtitle each stay on one line and are ellipsized when too long.
                BasicText(
                    title,
                    style = AppTypography.body.copy(color = colors.onSurface, fontWeight = FontWeight.SemiBold),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (subtitle != null) {
                    BasicText(
                        subtitle,
                        style = AppTypography.caption.copy(color = colors.onSurface),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            // A 0.5dp divider separates the header from the content.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(colors.divider),
            )
        }
        content()
    }
}
