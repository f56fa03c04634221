/*
 * Turns off clip-to-bounds so a RenderNode can draw outside its bounds.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderNodeClipHelper {

    public static void disableClipToBounds(RenderNode renderNode) {
        renderNode.setClipToBounds(false);
    }
}
