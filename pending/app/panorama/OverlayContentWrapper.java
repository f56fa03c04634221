/*
 * Stores the arguments of a SourceIcon call so the composition runtime can replay it through
 * invoke, which takes a Composer and ignores its second argument. Fields are written once in the
 * constructor and only read afterwards, so every restart repeats the identical call.
 */
package app.panorama;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition restart for SourceIcon with the same arguments as TitledContentWrapper. The
 * defaults mask passes through unchanged, and changed is ORed with 1.
 */
public final class OverlayContentWrapper implements Function2 {
    public final String title;
    public final float width;
    public final PanoramaColorScheme colors;
    public final Modifier modifier;
    public final boolean enabled;
    public final int changed;
    public final int defaults;

    public OverlayContentWrapper(String title, float width, PanoramaColorScheme colors, Modifier modifier,
            boolean enabled, int changed, int defaults) {
        this.title = title;
        this.width = width;
        this.colors = colors;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The OR only sets bit 0 and never clears caller bits: changed 4 becomes 5, while changed
        // 5 stays 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        boolean enabled = this.enabled;
        int defaults = this.defaults;
        // The defaults mask goes after the flags as the last argument, and swapping these two int
        // arguments would still compile.
        SourceComponents.SourceIcon(title, width, this.colors, modifier, enabled, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
