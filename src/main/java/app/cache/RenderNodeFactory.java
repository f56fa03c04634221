/*
 * Creates a new named RenderNode on every call; the name serves only as a debug label.
 */
package app.cache;

import android.graphics.RenderNode;

public abstract class RenderNodeFactory {
    public static final RenderNode createRenderNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
