/*
 * Sets the vertical scale factor of a RenderNode.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderScaleYSetter {
    public static void setScaleY(RenderNode renderNode, float scaleY) {
        renderNode.setScaleY(scaleY);
    }
}
