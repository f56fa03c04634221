/*
 * Makes a RenderNode render through an offscreen compositing layer, drawn with the given Paint.
 */
package app.render;

import android.graphics.Paint;
import android.graphics.RenderNode;

public abstract class RenderNodeLayerHelper {

    public static void enableCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(true, paint);
    }
}
