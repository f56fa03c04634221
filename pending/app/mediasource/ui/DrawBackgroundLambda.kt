/*
 * Drawing stacks a faint fill under a dashed border with the same corner radius, and the result
 * path sends the source id back in an Intent.
 */
package app.mediasource.ui

import android.app.Activity
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.panorama.ColorScheme
import app.model.PlayerSource
import com.melrelio.app.ui.mediaserver.emby.SolleTorActivity

/**
 * mode 0 draws a panel background from a ColorScheme target. Any other mode returns a chosen
 * source to an SolleTorActivity target. target must match the mode.
 */
class DrawBackgroundLambda(private val mode: Int, private val target: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val scope = p1 as DrawScope
                val c = target as ColorScheme
                // Both shapes use this radius, turned into pixels with the scope's density, so
                // fill and border line up.
                val radius = Constants.PANEL_RADIUS
                with(scope) {
                    // The fill uses the outline color at 2.5% opacity.
                    scope.drawRoundRect(
                        color = c.outline.copy(alpha = 0.025f),
                        cornerRadius = CornerRadius(radius.toPx())
                    )
                    // The border uses the outline color at 16% opacity, is 1.2dp wide, and is
                    // dashed as 5dp on and 4dp off, starting at phase 0.
                    scope.drawRoundRect(
                        color = c.outline.copy(alpha = 0.16f),
                        cornerRadius = CornerRadius(radius.toPx()),
                        style = Stroke(
                            width = 1.2f.dp.toPx(),
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(5f.dp.toPx(), 4f.dp.toPx()),
                                0f
                            )
                        )
                    )
                }
            }

            else -> {
                // A null source does nothing: no result is set and the activity stays open.
                val source = p1 as PlayerSource?
                if (source != null) {
                    val result = android.content.Intent().apply {
                        // The caller reads the chosen id from the returned Intent under the key
                        // sourceId.
                        putExtra("sourceId", source.id)
                    }
                    (target as SolleTorActivity).apply {
                        // The result is set before finish() so that it is delivered when the
                        // activity closes.
                        setResult(Activity.RESULT_OK, result)
                        finish()
                    }
                }
            }
        }
        // Unit in every mode, so callers get no useful value back.
        return Unit
    }
}
