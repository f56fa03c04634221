/*
 * Replays one of two composables with a stored payload and colors, picking which by mode: 0 draws
 * ServerComposables.LatencyStats and any other value draws LibraryComponents.LoadingPlaceholder.
 * The constructor takes the changed mask before the mode, so argument order matters.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.media.MediaServerOverview;
import app.home2.AppColors;
import app.home2.LibraryComponents;
import app.home2.PanoramaLayout;

public final class DispatchRecompose implements Function2 {
    public final int mode;
    public final Object payload;
    public final AppColors colors;
    public final int changed;

    public DispatchRecompose(Object payload, AppColors appColors, int i, int index) {
        this.mode = index;
        this.payload = payload;
        this.colors = appColors;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composer, Object $changed) {
        ((Integer) $changed).intValue();
        // payload must match the mode, a MediaServerOverview for 0 and a PanoramaLayout otherwise,
        // or the cast throws ClassCastException when invoke runs.
        switch (this.mode) {
            case 0:
                ServerComposables.LatencyStats((MediaServerOverview) this.payload, this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.changed));
                return Unit.INSTANCE;
            default:
                LibraryComponents.LoadingPlaceholder((PanoramaLayout) this.payload, this.colors, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.changed));
                return Unit.INSTANCE;
        }
    }
}
