/*
 * Creates a new RenderNode labeled homeTabBackdrop on each call.
 */
package app.backdrop2;

import android.graphics.RenderNode;

public abstract class HomeTabBackdropFactory {

    public static RenderNode createNode() {
        return new RenderNode("homeTabBackdrop");
    }
}
