/*
 * Content lambda that draws the brand logo through PanoramaComposables.drawBrandLogo, passing the
 * stored backgroundVisible flag and a fixed changed value run through updateChangedFlags; invoke
 * reads only the Composer argument.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanContentWrapper implements Function2 {
    public final boolean backgroundVisible;

    /**
     * The changed argument is not kept; only the visibility flag is stored.
     */
    public BooleanContentWrapper(int changed, boolean backgroundVisible) {
        this.backgroundVisible = backgroundVisible;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        PanoramaComposables.drawBrandLogo(backgroundVisible, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
