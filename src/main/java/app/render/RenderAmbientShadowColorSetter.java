/*
 * Sets the ambient shadow color of a RenderNode to an ARGB int.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderAmbientShadowColorSetter {
    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }
}
