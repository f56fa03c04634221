/*
 * Pops the canvas's saved state first, then resets the draw context's size to the given packed
 * value.
 */
package foundation;

import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;

public abstract class DrawContextRestorer {

    public static void restoreCanvasSize(CanvasDrawScope$drawContext$1 config, long canvasSize) {
        config.getCanvas().restore();
        config.setSize_uvyYCjk(canvasSize);
    }
}
