/*
 * Measures exactly one child at a width taken from the spec in dp, capped by the available max
 * width and kept at least 1 px, with a height that follows the spec's height-to-width ratio. The
 * layout itself is at most 48 dp tall, and the child is centered vertically inside it.
 */
package app.ui.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

class AspectRatioMeasurePolicy(
    val spec: LogoSize,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val desiredWidth = spec.width.dp.roundToPx().coerceAtMost(constraints.maxWidth).coerceAtLeast(1)
        // For a 100x40 spec and an 80 px width, the height is 80 * 40 / 100 = 32 px.
        val desiredHeight = (desiredWidth * spec.height / spec.width).roundToInt().coerceAtLeast(1)
        val maxHeight = 48.dp.roundToPx()
        val measuredHeight = desiredHeight.coerceAtMost(maxHeight)
        val measurable = measurables.single()

        val placeable = measurable.measure(
            Constraints.fixed(
                width = desiredWidth,
                height = desiredHeight,
            ),
        )

        return layout(desiredWidth, measuredHeight) {
            placeable.placeRelative(
                x = 0,
                y = (measuredHeight - desiredHeight) / 2,
            )
        }
    }
}
