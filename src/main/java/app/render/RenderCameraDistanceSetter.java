/*
 * Sets the camera distance a RenderNode uses for 3D rotations.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderCameraDistanceSetter {
    public static void setCameraDistance(RenderNode renderNode, float distance) {
        renderNode.setCameraDistance(distance);
    }
}
