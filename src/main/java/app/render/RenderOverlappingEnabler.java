/*
 * Marks a RenderNode as having overlapping rendering, always passing true.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderOverlappingEnabler {
    public static void enableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }
}
