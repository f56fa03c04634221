/*
 * Removes any render effect from a RenderNode by setting it to null.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderEffectClearer {
    public static void clearRenderEffect(RenderNode renderNode) {
        renderNode.setRenderEffect(null);
    }
}
