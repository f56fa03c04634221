/*
 * Sets the bounds of a RenderNode from left, top, right and bottom pixels.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderPositionSetter {
    public static void setPosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        renderNode.setPosition(left, top, right, bottom);
    }
}
