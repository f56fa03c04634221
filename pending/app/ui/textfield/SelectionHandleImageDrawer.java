/*
 * Builds the draw step for a selection handle. The handle image is sized from the cache scope's
 * width, and content drawing is handed to HandleImageDrawer with that radius, the image and a
 * colour filter.
 */
package app.ui.textfield;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import androidx.compose.ui.graphics.BlendModeColorFilter;

import kotlin.jvm.functions.Function1;

public final class SelectionHandleImageDrawer implements Function1 {
    public final long color;

    public SelectionHandleImageDrawer(long color) {
        this.color = color;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        CacheDrawScope onDrawWithContent = (CacheDrawScope) arg;
        // Half the width becomes the radius; for example, a width of 48 px gives 24.
        float radius = Float.intBitsToFloat((int) (onDrawWithContent.getSize_NH_jbRc() >> 32)) / 2.0f;
        AndroidImageBitmap handleImage = AndroidSelectionHandles_androidKt.createHandleImage(onDrawWithContent, radius);
        // The image and filter are made once here, in the cache step, and each draw reuses them
        // until the cache is rebuilt.
        return onDrawWithContent.onDrawWithContent(new HandleImageDrawer(radius, handleImage, new BlendModeColorFilter(this.color, 5)));
    }
}
