/*
 * Sets whether a RenderNode clips its drawing to its bounds.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderClipToBoundsSetter {
    public static void setClipToBounds(RenderNode renderNode, boolean clipToBounds) {
        renderNode.setClipToBounds(clipToBounds);
    }
}
