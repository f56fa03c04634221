/*
 * Sets the elevation that a RenderNode uses for its shadow and ordering.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderElevationSetter {
    public static void setElevation(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }
}
