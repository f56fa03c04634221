/*
 * Removes any render effect from a View by setting it to null.
 */
package app.render;

import android.view.View;

public abstract class ViewRenderEffectClearer {
    public static void clearViewRenderEffect(View view) {
        view.setRenderEffect(null);
    }
}
