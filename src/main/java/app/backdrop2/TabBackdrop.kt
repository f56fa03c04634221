/*
 * Draws a home backdrop layout's content behind a composable by replaying that layout's render
 * node, shifted so both line up in window coordinates. Compose state holds the layout and a redraw
 * counter, and other code bumps the counter to force a fresh draw. Nothing is drawn below API 31,
 * on a software canvas, or until the layout, its content node and the coordinates are all ready.
 */
package app.backdrop2

import android.os.Build
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import com.melrelio.app.ui.home.HomeTabBackdropLayout
import com.kyant.backdrop.Backdrop

class TabBackdrop : Backdrop {
    // State is read during drawing, so changing it triggers a redraw.
    val backdropLayout = mutableStateOf<HomeTabBackdropLayout?>(null)
    val redrawCount = mutableIntStateOf(0)
    /**
     * This buffer is reused by each draw, so locating the layout allocates no array.
     */
    private val locationBuffer = IntArray(2)

    /**
     * This is true because the drawn offset depends on where the consumer sits in the window.
     */
    override val isCoordinatesDependent: Boolean
        get() = true

    override fun DrawScope.drawBackdrop(
        density: Density,
        coordinates: LayoutCoordinates?,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) {
        // Read the redraw counter so that bumping it invalidates this draw.
        redrawCount.intValue
        if (Build.VERSION.SDK_INT < 31) return

        val layout = backdropLayout.value ?: return
        val contentNode = layout.contentNode ?: return
        val source = coordinates ?: return
        // A node without a display list has nothing recorded to draw yet.
        if (!source.isAttached || !contentNode.hasDisplayList()) return

        layout.getLocationInWindow(locationBuffer)
        val localOriginInWindow = source.localToWindow(Offset.Zero)
        val canvas = drawContext.canvas.nativeCanvas
        // Render nodes can only be drawn on a hardware-accelerated canvas.
        if (!canvas.isHardwareAccelerated()) return

        val checkpoint = canvas.save()
        // Example: a layout at window position (0, 100) and this composable at (20, 300) give a
        // translation of (-20, -200), so the layout's content lands where it really sits behind
        // the composable.
        canvas.translate(
            locationBuffer[0] - localOriginInWindow.x,
            locationBuffer[1] - localOriginInWindow.y
        )
        canvas.drawRenderNode(contentNode)
        // Restoring to the saved count undoes the translation before any later drawing.
        canvas.restoreToCount(checkpoint)
    }
}
