/*
 * Static platform helpers: one creates a RenderNode labeled for edge-effect overscroll, the other
 * sets system gesture insets on an insets builder.
 */
package foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public abstract class EdgeEffectSupport {

    public static RenderNode createEdgeEffectNode() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
