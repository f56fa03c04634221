/*
 * Creates the render node used for edge-effect overscroll drawing.
 */
package app.ui.compose;

import android.graphics.RenderNode;

public abstract class EdgeEffectRenderNodes {
    public static RenderNode createEdgeEffectNode() {
        // The string is the node's debug name; each call returns a new node.
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
