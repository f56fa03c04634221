/*
 * Adapts noDataMessage to the two-argument function form a Composer calls back with, showing the
 * stored label. The constructor's int is not kept.
 */
package app.media3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.res.BrowseScreensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelComposableCall implements Function2 {
    public final String label;

    public LabelComposableCall(String label, int i) {
        this.label = label;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The changed flags are always derived from 1, so the label is not marked as known-stable.
        BrowseScreensKt.noDataMessage(this.label, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
