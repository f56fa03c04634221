/*
 * Composes a panorama card for one chart series, capped at 330dp wide. It has two stacked rounded
 * surfaces spaced 10dp apart. The upper surface shows the ranked work's poster, then its title and
 * a subtitle derived from the series. The lower surface holds a single details menu row wired to
 * the supplied click callback. All colors come from the injected style, and the context is used
 * only to build the subtitle.
 */
package app.home2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class PanoramaCardContent(
    private val style: AppColors,
    private val state: ChartSeries,
    private val context: Context,
    private val onClick: () -> Unit,
) {

    @Composable
    fun Content() {
        // Only the top-ranked work of the series is shown: its poster, its title and a subtitle.
        val ranked = state.ranked
        // Uses the same full-width, 14dp-rounded surface as the upper column, but is applied only
        // to the menu column.
        val paletteWidthBox = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(style.surface)
        // Caps the card at 330dp on wide screens and leaves a 10dp gap between the two surfaces.
        Column(
            modifier = Modifier.widthIn(max = 330.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Clipping this column rounds the poster's top corners, so the poster itself can use a
            // zero radius.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(style.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The poster has a fixed 186dp height whatever the image's aspect ratio, and it
                // fills the card width.
                drawPosterImage(
                    url = ranked.work.posterUrl,
                    colors = style,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(186.dp),
                    cornerRadius = 0.dp,
                )
                // The text block is padded 14dp at the sides and 11dp vertically, with 3dp between
                // title and subtitle.
                Column(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 11.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Long titles are cut to one line with an ellipsis so the card height stays
                    // fixed.
                    BasicText(
                        text = ranked.work.title,
                        style = AppTypography.titleStyle.copy(color = style.textPrimary),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The subtitle comes from the whole series state, not just the ranked work,
                    // and is also limited to one line.
                    BasicText(
                        text = PanoramaLabels.buildSubtitle(context, state, false),
                        style = AppTypography.subtitleStyle.copy(color = style.textSecondary),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            Column(
                modifier = paletteWidthBox,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The menu row is built without a divider, and onClick is still passed to it.
                MenuRow(
                    text = stringResource(R.string.panorama_card_details),
                    icon = R.drawable.ic_panorama_menu_row,
                    tint = style.textPrimary,
                    colors = style,
                    showDivider = false,
                    onClick = onClick,
                )
            }
        }
    }
}
