package app.ui.compose

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.home2.AppColors
import app.home2.AppTypography

/**
 * A single right-aligned caption. Long text is cut in the middle so both its start and its end
 * stay visible.
 */
@Composable
fun PlaybackProgress(colors: AppColors, text: String) {
    BasicText(
        text = text,
        style = AppTypography.caption.copy(color = colors.textSecondary, textAlign = TextAlign.End),
        overflow = TextOverflow.MiddleEllipsis,
        maxLines = 1
    )
}
