/*
 * Sets the outline of a RenderNode, used for shadows and outline clipping.
 */
package app.render;

import android.graphics.Outline;
import android.graphics.RenderNode;

public abstract class RenderOutlineSetter {
    public static void setOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }
}
