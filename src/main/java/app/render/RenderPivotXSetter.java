/*
 * Sets the x coordinate of the pivot of a RenderNode.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderPivotXSetter {
    public static void setPivotX(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }
}
