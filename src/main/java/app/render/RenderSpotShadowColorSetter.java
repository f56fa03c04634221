/*
 * Sets the spot shadow color of a RenderNode to an ARGB int.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderSpotShadowColorSetter {
    public static void setSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }
}
