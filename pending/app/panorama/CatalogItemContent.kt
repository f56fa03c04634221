/*
 * Renders one catalog card: 16:9 artwork, an optional accent-colored subtitle, a one-line title
 * and an optional overview of up to three lines. The click handler, colors and layout are captured
 * once at construction and reused on every invoke call. Tapping anywhere on the card passes that
 * card's item to the handler.
 */
package app.panorama

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class CatalogItemContent(
    onClick: (MediaModels.MediaItem) -> Unit,
    colors: ColorScheme,
    style: PanoramaLayout
) {
    private val style = style
    private val onClick = onClick
    private val colors = colors

    /**
     * The width is worked out on every call from the layout, so a switch between wide and narrow
     * takes effect on the next composition.
     */
    @Composable
    operator fun invoke(index: Int, item: MediaModels.MediaItem) {
        // Wide layouts use a fixed card width; otherwise the card is capped so it fits the screen.
        val itemWidth = if (style.isWide()) {
            340.dp
        } else {
            // For example, a 300 dp screen gives minOf(288, 248) = 248 dp; the 288 dp cap wins
            // once the screen is 340 dp or wider.
            minOf(288.dp, style.screenWidth - 52.dp)
        }

        val modifier = Modifier.width(itemWidth)

        // The returned modifier wraps the whole column, so the press effect and the click cover
        // the image and all text lines.
        val itemClickable = StyledComponents.pressScaleClickable(modifier, onClick = { onClick(item) })

        Column(modifier = itemClickable) {
            val affects = MediaModels.ImageUrlBuilder.urlFor(item.imageTag())
            // The fallback tag's URL is requested only when the primary tag yields a null URL.
            val imageUrl = affects ?: MediaModels.ImageUrlBuilder.urlFor(item.fallbackImageTag())
            // 16:9 artwork
            val imageModifier = Modifier.size(
                width = itemWidth,
                height = itemWidth * 9 / 16
            )
            // The image spans the card width, so a 340 dp wide card gets a 191.25 dp tall image.
            StyledComponents.ImageCard(image = imageUrl, colors = colors, modifier = imageModifier, shape = 12)
            val premieres = item.subtitle()

            // With no subtitle, this line is left out and the title sits directly under the image.
            if (premieres != null) {
                BasicText(
                    text = premieres,
                    modifier = Modifier.padding(top = 9.dp),
                    style = TextStyles.labelLarge.copy(color = colors.accent, fontWeight = FontWeight.SemiBold),
                    maxLines = 1
                )
            }

            BasicText(
                text = item.title(),
                modifier = Modifier.padding(top = 1.dp),
                style = TextStyles.titleSmall.copy(color = colors.textPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            val viewPreview = item.overview()

            // The overview text is left out when overview() returns null.
            if (viewPreview != null) {
                BasicText(
                    text = viewPreview,
                    modifier = Modifier.padding(top = 4.dp),
                    style = TextStyles.bodyMedium.copy(color = colors.textSecondary, lineHeight = 23.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }
    }
}
