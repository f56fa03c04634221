/*
 * Content lambda that renders SourceComponents.EmptyState with the stored colors, modifier and
 * click callback, using a fixed changed value run through updateChangedFlags.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifierContentWrapper implements Function2 {
    public final PanoramaColorScheme colors;
    public final Modifier modifier;
    public final Function0 onClick;

    public ModifierContentWrapper(PanoramaColorScheme colors, Modifier modifier, Function0 onClick, int changed) {
        this.colors = colors;
        this.modifier = modifier;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // onClick is passed on unchanged, so whatever EmptyState wires it to runs the caller's
        // callback directly. The constructor's changed argument plays no part in the flags.
        SourceComponents.EmptyState(colors, modifier, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
