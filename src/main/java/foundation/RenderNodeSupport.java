/*
 * Static helpers for sizing a RenderNode and setting mandatory system gesture insets on a
 * WindowInsets builder.
 */
package foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public abstract class RenderNodeSupport {

    public static void setNodeSize(RenderNode node, int width, int height) {
        // Left and top stay 0, so width and height become the right and bottom bounds.
        node.setPosition(0, 0, width, height);
    }

    public static void applyMandatoryGestureInsets(WindowInsets.Builder insetsBuilder,
                                                    Insets insets) {
        insetsBuilder.setMandatorySystemGestureInsets(insets);
    }
}
