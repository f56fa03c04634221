/*
 * One restart lambda shared by two composables and chosen by kind: 0 redraws the appearance
 * editor, and any other value redraws resource content. The three Object fields are cast to
 * different types depending on kind, so callers must pass them in the order the chosen branch
 * expects.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.data.model.AppearanceState;
import app.panorama.ColorScheme;
import app.mediadetail.DetailResourceInfo;
import app.ui.compose.ComposableHelper;

public final class DispatchingComposable implements Function2 {
    public final int kind;
    public final Object state;
    public final Object callback;
    public final Object extra;

    /**
     * The fourth int argument is accepted but not stored.
     */
    public DispatchingComposable(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.state = obj;
        this.callback = obj2;
        this.extra = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                Function1 function1 = (Function1) this.extra;
                // The flags are fixed at 1, the force bit alone, rather than carried over from the
                // caller.
                MediaServerScreensKt.appearanceEditor((AppearanceState) this.state, (ColorScheme) this.callback, function1, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                // In this branch extra must be a Modifier.Companion and callback a Function2, or
                // the casts throw ClassCastException.
                Modifier.Companion companion = (Modifier.Companion) this.extra;
                ComposableHelper.resourceContent((DetailResourceInfo) this.state, (Function2) this.callback, companion, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
