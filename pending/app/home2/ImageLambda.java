/*
 * Keeps the arguments of one drawPosterImage call so Compose can replay it when this scope
 * recomposes. invoke casts its first argument to a Composer, needs the second to be a non-null
 * Integer whose value is never read, and passes every stored field plus adjusted flags to
 * drawPosterImage.
 */
package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageLambda implements Function2 {
    public final String imageUrl;
    public final AppColors colors;
    public final Modifier modifier;
    public final float aspectRatio;
    /**
     * The content scale passed on to drawPosterImage.
     */
    public final ContentScale contentScale;
    /**
     * Flags from the original call; invoke ORs in bit 0 first, so 4 becomes 5 while 5 stays 5.
     */
    public final int changed;

    public ImageLambda(String imageUrl, AppColors colors, Modifier modifier, float aspectRatio, ContentScale contentScale, int changed) {
        this.imageUrl = imageUrl;
        this.colors = colors;
        this.modifier = modifier;
        this.aspectRatio = aspectRatio;
        this.contentScale = contentScale;
        this.changed = changed;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of the stored flags is set before updateChangedFlags; drawPosterImage
        // receives the captured values in constructor order.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        PanoramaCardKt.drawPosterImage(this.imageUrl, this.colors, this.modifier, this.aspectRatio, this.contentScale, composer, updateChangedFlags);
        // The result is always Unit; the drawing happens through the composer.
        return Unit.INSTANCE;
    }
}
