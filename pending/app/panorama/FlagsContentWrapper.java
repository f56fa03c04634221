/*
 * Captures the arguments of one PosterCard call so the composition runtime can run it again
 * through invoke, which casts its first argument to Composer and ignores the second. The
 * constructor only stores values, and invoke reads them back and passes them to
 * SourceComponents.PosterCard in the same order.
 */
package app.panorama;

import app.home.ResumeItem;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition restart for PosterCard. Unlike the wrappers with fixed flags, it keeps the
 * caller's changed bits and ORs in bit 0 before updateChangedFlags.
 */
public final class FlagsContentWrapper implements Function2 {
    public final ResumeItem config;
    public final float width;
    public final PanoramaColorScheme colors;
    public final Function0 onDismiss;
    public final Function0 onConfirm;
    /**
     * Read on every invoke and never updated, so each restart starts from the same caller bits.
     */
    public final int changed;

    public FlagsContentWrapper(ResumeItem config, float width, PanoramaColorScheme colors, Function0 onDismiss,
            Function0 onConfirm, int changed) {
        this.config = config;
        this.width = width;
        this.colors = colors;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // A first argument that is not a Composer makes this cast throw ClassCastException.
        Composer composer = (Composer) o;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        SourceComponents.PosterCard(config, width, colors, onDismiss, onConfirm, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
