/*
 * Sets the rotation of a RenderNode about the z axis, in degrees.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderRotationZSetter {
    public static void setRotationZ(RenderNode renderNode, float rotationZ) {
        renderNode.setRotationZ(rotationZ);
    }
}
