/*
 * Sets the horizontal scale factor of a RenderNode.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderScaleXSetter {
    public static void setScaleX(RenderNode renderNode, float scaleX) {
        renderNode.setScaleX(scaleX);
    }
}
