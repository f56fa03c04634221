/*
 * Creates a new RenderNode on every call, named "graphicsLayer" for debugging output.
 */
package app.graphics.render;

import android.graphics.RenderNode;

public abstract class GraphicsLayerNodeFactory {

    public static RenderNode createGraphicsLayerNode() {
        return new RenderNode("graphicsLayer");
    }
}
