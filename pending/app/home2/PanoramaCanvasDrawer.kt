/*
 * Draws a panorama header into a Compose DrawScope. The area is clipped to a rectangle whose
 * bottom edge rises to a notch at the centre. It is filled with the background renderer, or with a
 * dark gradient and a white top band when there is none. A title is then drawn over it: either the
 * single overlay renderer or a row of item renderers, each scaled from a 106-unit glyph height to
 * titleSize.
 */
package app.home2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.unit.Dp

private class PanoramaCanvasDrawer(
    private val tipHeight: Dp,
    private val radius: Dp,
    private val background: DocumentRenderer?,
    private val titleSize: Dp,
    private val topInset: Dp,
    private val bottomInset: Dp,
    private val overlay: DocumentRenderer?,
    private val items: List<DocumentRenderer>,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val width = size.width
            val height = size.height
            val tipPixels = tipHeight.toPx()
            // Twice the radius in pixels, used only as the height of the white band drawn when
            // there is no background.
            val radiusPixels = (radius * 2f).toPx()

            val clipPath = Path().apply {
                moveTo(0f, 0f)
                lineTo(width, 0f)
                lineTo(width, height)
                // The bottom edge climbs from the right corner to a point tipPixels above the
                // bottom at the centre, then drops to the left corner, cutting a V out of the
                // bottom.
                lineTo(width * 0.5f, height - tipPixels)
                lineTo(0f, height)
                close()
            }

            clipPath(clipPath) {
                if (background != null) {
                    background.draw(drawContext.canvas.nativeCanvas, 0f, 0f, width, height, null)
                } else {
                    drawRect(
                        brush = Brush.verticalGradient(
                            0f to Color.Black.copy(alpha = 0.72f),
                            1f to Color.Black.copy(alpha = 0.60f),
                        ),
                    )
                    drawRect(
                        color = Color.White.copy(alpha = 0.18f),
                        size = Size(width, radiusPixels),
                    )
                }

                val titleHeight = titleSize.toPx()
                val topInsetPixels = topInset.toPx()
                // Glyph metrics are given relative to a height of 106 units.
                val scale = titleHeight / 106f
                // Horizontal start is half the width left after topInset; e.g. a width of 400 px
                // and a topInset of 100 px give a startX of 150.
                val startX = (width - topInsetPixels) * 0.5f
                val bottomInsetPixels = bottomInset.toPx()
                if (overlay != null) {
                    overlay.draw(
                        canvas = drawContext.canvas.nativeCanvas,
                        x = startX,
                        y = bottomInsetPixels,
                        width = overlay.height * scale,
                        height = titleHeight,
                        null,
                    )
                } else {
                    var left = 0f
                    items.forEach { renderer ->
                        renderer.draw(
                            canvas = drawContext.canvas.nativeCanvas,
                            x = startX + (left * scale),
                            y = bottomInsetPixels,
                            width = renderer.height * scale,
                            height = titleHeight,
                            -1,
                        )
                        // The cursor advances by the item's height minus 24.26 units, while each
                        // item is drawn height units wide, so neighbours overlap by 24.26 units;
                        // left stays in glyph units and is scaled only when drawn.
                        left += renderer.height - 24.26f
                    }
                }
            }
        }
    }
}
