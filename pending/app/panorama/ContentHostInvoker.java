/*
 * Captures the arguments for a SourceComponents.LibraryRow call so the row can be composed again
 * by invoking this object with a Composer and a changed value. Each invoke forwards the same
 * content, layout state, colour scheme and two callbacks.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentHostInvoker implements Function2 {
    public final HomePanoramaLibraryRow content;
    public final ColorScheme actions;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final PanoramaLayout state;

    public ContentHostInvoker(HomePanoramaLibraryRow homePanoramaLibraryRow, PanoramaLayout panoramaLayout, ColorScheme colorScheme, Function0 onDismiss, Function1 onSelect, int changed) {
        this.content = homePanoramaLibraryRow;
        this.state = panoramaLayout;
        this.actions = colorScheme;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        // The flags passed to LibraryRow come from the constant 1 run through updateChangedFlags,
        // not from the incoming changed value. The low bit set here is the bit that the composable
        // bodies in this package pass as the second argument to shouldExecute.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(1);
        SourceComponents.LibraryRow(this.content, this.state, this.actions, this.onDismiss, this.onSelect, composerImpl, $changed);
        return Unit.INSTANCE;
    }
}
