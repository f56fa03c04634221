/*
 * Renders one media item as a fixed-width, tappable column: a 16:9 framed poster image on top,
 * then an optional subtitle, a one-line title and an optional caption. The class holds the
 * selection callback, colors and layout sizes, and its invoke composable draws one item from them.
 * A press anywhere in the column hands that item to onSelect.
 */
package app.home2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.model.MediaItem
import app.catalog.UrlUtils

/**
 * Holds only the callback, palette and dimensions, with no per-item state, so one instance can be
 * invoked for many items.
 */
class ItemRowContent2(
    val onSelect: (MediaItem) -> Unit,
    val palette: AppColors,
    val dimens: PanoramaLayout,
) {

    /**
     * Lines stack from the top and start edge, so a missing subtitle or caption shortens the
     * column at the bottom instead of shifting the image.
     */
    @Composable
    operator fun invoke(
        index: Int,
        item: MediaItem,
    ) {
        // One width drives both the column and the card, keeping the image flush with the text.
        val width = dimens.calloutWidth()
        // The click modifier covers the whole column, so the image and every text line share one
        // press target.
        Column(
            modifier =
                Modifier
                    .width(width)
                    .pressScaleClickable(null) {
                        // The lambda captures the item of this composition, so it reports
                        // whichever item was last drawn here.
                        onSelect(item)
                    },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The card height is width times 9/16, so a 320dp width gives a 180dp box. The frame
            // and the image get the same shape value.
            Box(
                modifier =
                    applyCardFrame(
                        modifier = Modifier.size(width, width * 9f / 16f),
                        shape = PanoramaLayout.gap,
                        palette = palette,
                    ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The thumbnail URL is converted only when the poster URL yields null, and that
                // second result, which may itself be null, becomes the model.
                drawPosterImage(
                    model =
                        UrlUtils.toImageUrl(item.posterUrl())
                            ?: UrlUtils.toImageUrl(item.thumbnailUrl()),
                    palette = palette,
                    modifier = Modifier.fillMaxSize(),
                    shape = PanoramaLayout.gap,
                    null,
                )
            }
            // With no subtitle the line is dropped entirely, not left blank. One line, clipped
            // rather than ellipsized.
            item.subtitle()?.let { subtitle ->
                BasicText(
                    text = subtitle,
                    modifier = Modifier.padding(top = 9.dp),
                    style =
                        AppTypography.subtitleStyle.copy(
                            color = palette.subtitleColor,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    maxLines = 1,
                )
            }
            // The title is always shown and is limited to one line ending in an ellipsis.
            BasicText(
                text = item.title(),
                modifier = Modifier.padding(top = 1.dp),
                style = AppTypography.titleStyle.copy(color = palette.titleColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The caption may wrap to three lines at a 23sp line height before it is ellipsized.
            item.caption()?.let { captionText ->
                BasicText(
                    text = captionText,
                    modifier = Modifier.padding(top = 4.dp),
                    style =
                        AppTypography.captionStyle.copy(
                            color = palette.captionColor,
                            lineHeight = 23.sp,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }
    }
}
