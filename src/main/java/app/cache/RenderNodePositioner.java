/*
 * Sizes a RenderNode to width i and height i2, anchored at the origin 0,0.
 */
package app.cache;

import android.graphics.RenderNode;

public abstract class RenderNodePositioner {
    public static final void setPosition(RenderNode renderNode, int width, int height) {
        renderNode.setPosition(0, 0, width, height);
    }
}
