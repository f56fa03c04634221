/*
 * Places a RenderNode at the origin, spanning the given width and height.
 */
package app.ui.compose;

import android.graphics.RenderNode;

public abstract class RenderNodeUtil {
    public static void setNodePosition(RenderNode node, int w, int h) {
        // Left and top are fixed at 0, so w and h act as right and bottom. An 80×40 node covers
        // (0,0)–(80,40).
        node.setPosition(0, 0, w, h);
    }
}
