/*
 * Sets the rotation of a RenderNode about the x axis, in degrees.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderRotationXSetter {
    public static void setRotationX(RenderNode renderNode, float rotationX) {
        renderNode.setRotationX(rotationX);
    }
}
