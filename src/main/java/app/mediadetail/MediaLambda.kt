package app.mediadetail

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntOffset
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlin.math.roundToInt

/**
 * kind 0 refreshes the download picker. Any other kind converts a Compose Rect to its top-left
 * IntOffset.
 */
class MediaLambda(
    private val kind: Int,
    private val target: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Let the download picker refresh itself
                (target as MediaDetailActivity).downloadPicker.refresh()
                return Unit
            }
            else -> {
                // Offset to the rounded top-left corner of the bounds
                val bounds = target as Rect
                // roundToInt rounds half up, so 12.5 gives 13 and -0.5 gives 0. A NaN coordinate
                // throws.
                return IntOffset(bounds.left.roundToInt(), bounds.top.roundToInt())
            }
        }
    }
}
