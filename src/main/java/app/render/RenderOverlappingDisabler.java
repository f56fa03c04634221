/*
 * Marks a RenderNode as having no overlapping rendering, always passing false.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderOverlappingDisabler {
    public static void disableOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }
}
