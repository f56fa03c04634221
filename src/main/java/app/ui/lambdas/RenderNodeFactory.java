/*
 * Creates a fresh RenderNode on each call, with a debug name labelling it for edge-effect
 * overscroll.
 */
package app.ui.lambdas;

import android.graphics.RenderNode;

public abstract class RenderNodeFactory {
    public static RenderNode createEdgeEffectNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
