/*
 * Hit-tests a Compose LayoutNode against a window position. It looks for attached coordinates
 * among the node's modifiers, takes their bounds in the window and checks whether the point lies
 * inside. Any exception while resolving bounds is logged as a warning and counts as a miss.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.NodeCoordinator

import com.amplitude.common.Logger

class ComposeLayoutNodeBoundsHelper(private val logger: Logger) {

    internal fun layoutNodeBoundsContain(node: LayoutNode, position: Pair<Float, Float>): Boolean {
        var windowBound: Rect? = null
        try {
            @Suppress("DEPRECATION")
            val modifierInfo = node.getModifierInfo()
            // Fast path: only the first modifier is checked for attached coordinates.
            val probableBestModifier = modifierInfo.firstOrNull()?.takeIf { (it.coordinates as NodeCoordinator).isAttached }
            // The full scan is lazy, so it runs only when the first modifier is missing or
            // detached.
            val lazyBestPossibleModifier = lazy {
                modifierInfo.firstOrNull { (it.coordinates as NodeCoordinator).isAttached }
            }
            val bestPossibleModifier = probableBestModifier ?: lazyBestPossibleModifier.value
            // If no modifier has attached coordinates, the node's own coordinates are used.
            val coordinates = bestPossibleModifier?.coordinates ?: node.coordinates
            windowBound = coordinates.boundsInWindow()
        } catch (e: Exception) {
            logger.warn("Could not fetch position for LayoutNode")
        }

        if (windowBound == null) return false
        // Rect.contains includes the left and top edges but excludes the right and bottom ones.
        // For bounds (0, 0, 100, 50), the point (100, 10) is outside.
        return windowBound.contains(Offset(position.first, position.second))
    }
}
