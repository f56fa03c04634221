package app.home2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale.Companion$Crop$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageLambda implements Function2 {
    public final String imageUrl;
    public final AppColors colors;
    public final Modifier modifier;
    public final float aspectRatio;
    /**
     * Typed as the Crop content scale specifically, so no other scale can be passed.
     */
    public final ContentScale.Companion$Crop$1 contentScale;
    public final int changed;

    public ImageLambda(String imageUrl, AppColors colors, Modifier modifier, float aspectRatio, ContentScale.Companion$Crop$1 contentScale, int changed) {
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
        return Unit.INSTANCE;
    }
}
