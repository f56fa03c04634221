/*
 * Sets the vertical translation of a RenderNode, in pixels.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderTranslationYSetter {
    public static void setTranslationY(RenderNode renderNode, float translationY) {
        renderNode.setTranslationY(translationY);
    }
}
