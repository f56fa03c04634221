/*
 * Turns off the compositing layer of a RenderNode, handing the given Paint along.
 */
package app.render;

import android.graphics.Paint;
import android.graphics.RenderNode;

public abstract class RenderCompositingLayerDisabler {
    public static void disableCompositingLayer(RenderNode renderNode, Paint paint) {
        renderNode.setUseCompositingLayer(false, paint);
    }
}
