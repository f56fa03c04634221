/*
 * Turns on a compositing layer for a RenderNode, drawn with the given Paint.
 */
package app.render;

import android.graphics.Paint;
import android.graphics.RenderNode;

public abstract class RenderCompositingLayerEnabler {
    public static void enableCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(true, paint);
    }
}
