package app.render;

import android.graphics.RenderNode;

public abstract class SpotShadowHelper {

    public static void setSpotShadow(RenderNode renderNode, int color) {
        // color is a packed ARGB color int, and RenderNode needs API 29.
        renderNode.setSpotShadowColor(color);
    }
}
