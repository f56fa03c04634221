/*
 * Sets the rotation of a RenderNode about the y axis, in degrees.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderRotationYSetter {
    public static void setRotationY(RenderNode renderNode, float rotationY) {
        renderNode.setRotationY(rotationY);
    }
}
