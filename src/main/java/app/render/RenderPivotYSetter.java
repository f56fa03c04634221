/*
 * Sets the y coordinate of the pivot of a RenderNode.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderPivotYSetter {
    public static void setPivotY(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }
}
