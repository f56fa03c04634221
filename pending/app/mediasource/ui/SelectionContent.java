/*
 * Captures a MediaServerCardState and a one-argument edit callback. When invoked with a Composer,
 * it renders ServerComponents.ServerEditor with them.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectionContent implements Function2 {
    public final Function1 onEdit;
    public final MediaServerCardState server;

    public SelectionContent(MediaServerCardState server, Function1 onEdit, int changed) {
        this.server = server;
        this.onEdit = onEdit;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The flag given to ServerEditor is a fixed updateChangedFlags value rather than the
        // changed argument of invoke.
        ServerComponents.ServerEditor(this.server, this.onEdit, composerImpl, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
