/*
 * Function2 that renders MainScreen.Logo. It ignores the incoming mask and always passes
 * updateChangedFlags(1). Logo takes the mask before the composer, the reverse order of the other
 * calls here.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviewLambda implements Function2 {

    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        ((Integer)p2).intValue();
        MainScreen.Logo(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
