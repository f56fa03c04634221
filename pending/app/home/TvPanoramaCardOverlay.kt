/*
 * Draws overlays inside a panorama card's Box: a bottom gradient scrim, then either a new-episode
 * badge for unstarted episodes or a thin progress bar for started items.
 */
package app.home

import app.emby.EmbyItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
internal fun BoxScope.TvPanoramaCardOverlay(
    cardHeightFraction: Float,
    item: EmbyItem,
    overlayColor: Color,
) {
    // The fraction is used directly as a dp count, so a value of 200 gives a 90 dp scrim.
    val bottomScrimHeight = (cardHeightFraction * 0.45f).dp
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(bottomScrimHeight)
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        colorResource(R.color.bar_background).copy(alpha = 0.5f)
                    )
                )
            )
    )

    // The badge needs both position and progress at zero or below, so an item with progress 0 but
    // a positive position gets neither the badge nor the bar.
    if (item.episodeNumber != null && item.positionSeconds <= 0.0 && item.progress <= 0.0) {
        FolderIconHelper.Badge(
            label = stringResource(R.string.new_suffix),
            prominent = true,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(7.dp),
        )
    } else if (item.progress > 0.0) {
        // Track at 32% alpha, inset 8 dp on every side, with the filled part drawn inside it.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(3.dp)
                .background(overlayColor.copy(alpha = 0.32f), RoundedCornerShape(0.dp))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth(item.progress.toFloat().coerceIn(0f, 1f))
                    .fillMaxSize()
                    .background(overlayColor, RoundedCornerShape(0.dp))
            )
        }
    }
}
