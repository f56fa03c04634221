/*
 * Creates a new RenderNode named "graphicsLayer" on each call.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderNodeFactory {
    public static RenderNode createGraphicsLayer() {
        return new RenderNode("graphicsLayer");
    }
}
