/*
 * Pops the canvas save state and then gives the draw context a new packed size.
 */
package app.ui.compose;

import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;

public abstract class DrawScopeRestorer {
    public static void restoreAndSetSize(CanvasDrawScope$drawContext$1 dc, long size) {
        // Must follow an earlier save on the same canvas; it runs before the resize so the size
        // change applies after the state is popped.
        dc.getCanvas().restore();
        dc.setSize_uvyYCjk(size);
    }
}
