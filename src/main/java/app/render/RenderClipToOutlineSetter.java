/*
 * Sets whether a RenderNode clips its drawing to its current outline.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderClipToOutlineSetter {
    public static void setClipToOutline(RenderNode renderNode, boolean clipToOutline) {
        renderNode.setClipToOutline(clipToOutline);
    }
}
