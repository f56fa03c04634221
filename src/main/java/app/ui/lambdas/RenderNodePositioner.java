/*
 * Places a RenderNode at the origin with the given width and height.
 */
package app.ui.lambdas;

import android.graphics.RenderNode;

public abstract class RenderNodePositioner {

    public static void setFullPosition(RenderNode node, int width, int height) {
        node.setPosition(0, 0, width, height);
    }
}
