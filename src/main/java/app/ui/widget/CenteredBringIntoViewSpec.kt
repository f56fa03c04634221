package app.ui.widget

import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * Scrolls a child brought into view so that its centre lines up with the centre of the container.
 */
class CenteredBringIntoViewSpec : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float =
        offset - (containerSize - size) / 2f
}
