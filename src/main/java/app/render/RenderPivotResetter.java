/*
 * Resets the pivot point of a RenderNode to its default.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderPivotResetter {
    public static void resetPivotPoint(RenderNode renderNode) {
        renderNode.resetPivot();
    }
}
