/*
 * Sets the horizontal translation of a RenderNode, in pixels.
 */
package app.render;

import android.graphics.RenderNode;

public abstract class RenderTranslationXSetter {
    public static void setTranslationX(RenderNode renderNode, float translationX) {
        renderNode.setTranslationX(translationX);
    }
}
