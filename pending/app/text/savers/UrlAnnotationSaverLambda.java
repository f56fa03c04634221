/*
 * The no-argument constructor selects code 0, which returns a UrlAnnotation's URL string. The int
 * constructor selects code 1, a composable body calling MediaListComposables.MediaServerIconView.
 */
package app.text.savers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.UrlAnnotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.media3.MediaListComposables;

public final class UrlAnnotationSaverLambda implements Function2 {

    public final int autoSelectCodec;

    public UrlAnnotationSaverLambda() {
        this.autoSelectCodec = 0;
    }

    public UrlAnnotationSaverLambda(int i) {
        this.autoSelectCodec = 1;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.autoSelectCodec) {
            case 0:
                return ((UrlAnnotation) second).getUrl();
            default:
                ((Integer) second).intValue();
                MediaListComposables.MediaServerIconView(RecomposeScopeImplKt.updateChangedFlags(1), (Composer) first);
                return Unit.INSTANCE;
        }
    }
}
