/*
 * Turns off clipping to bounds for a RenderNode, always passing false.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderClipToBoundsResetter {
    public static void resetClipToBounds(RenderNode renderNode) {
        renderNode.setClipToBounds(false);
    }
}
