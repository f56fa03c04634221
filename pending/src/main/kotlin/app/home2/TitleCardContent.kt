/*
 * Draws a toast-style card for a PanoramaToast inside an animated-visibility scope. The card is
 * one rounded, shadowed row on the theme surface holding an optional tinted icon, the message and
 * an optional action label. A null state draws nothing. Tapping the label calls onClick, not
 * state.action; state.action only decides whether the label appears.
 */
package app.home2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
private fun AnimatedVisibilityScope.TitleCardContent(
    state: PanoramaToast?,
    theme: AppColors,
    onClick: () -> Unit,
) {
    val rowShape = RoundedCornerShape(16.dp)
    if (state == null) return
    // The outer padding comes before the shadow so the card sits 20dp in from the edges. Clip
    // precedes background so the fill follows the rounded corners, and the last padding insets the
    // content.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .shadow(
                elevation = 16.dp,
                shape = rowShape,
                ambientColor = Color(0x33000000),
                spotColor = Color(0x33000000),
            )
            .clip(rowShape)
            .background(theme.surface)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        state.iconRes?.let { icon ->
            drawTintedIcon(
                icon = icon,
                color = theme.onSurface,
                sizeDp = 18f,
            )
        }
        // A weight with fill false lets a long message shrink and ellipsize after two lines, while
        // a short one stays compact and keeps the action label beside it.
        BasicText(
            text = state.message,
            modifier = Modifier.weight(1f, fill = false),
            style = AppTypography.body.copy(
                color = theme.onSurface,
                fontWeight = FontWeight.Medium,
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        if (state.actionLabel != null && state.action != null) {
            // The remembered wrapper keeps the same click lambda across recompositions until state
            // or onClick changes.
            BasicText(
                text = state.actionLabel.orEmpty(),
                modifier = Modifier
                    .pressScaleClickable(onClick = remember(state, onClick) { { onClick() } })
                    .padding(start = 6.dp),
                style = AppTypography.body.copy(
                    color = theme.accent,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}
