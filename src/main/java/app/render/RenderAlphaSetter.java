/*
 * Sets the alpha of a RenderNode to the given value.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderAlphaSetter {
    public static void setAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }
}
