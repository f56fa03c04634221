/*
 * Stores the arguments for ServerComposables.ActionRow and replays them on each invoke with the
 * Composer it is handed, returning Unit afterwards.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition body that calls ActionRow again with the captured title, icon, tint, divider flag,
 * colors and click handler.
 */
public final class TimedComposable implements Function2 {

    public final String title;
    public final int iconRes;
    /**
     * The tint is kept as a long and passed unchanged as ActionRow's third argument.
     */
    public final long tint;
    public final AppColors colors;
    public final boolean showDivider;
    public final Function0 onClick;

    public TimedComposable(String title, int iconRes, long tint, AppColors appColors, boolean showDivider, Function0 onClick, int flags) {
        this.title = title;
        this.iconRes = iconRes;
        this.tint = tint;
        this.colors = appColors;
        this.showDivider = showDivider;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The flags passed on are a fixed constant with its lowest bit set, put through
        // updateChangedFlags, so they stay the same whatever the constructor was given.
        ServerComposables.ActionRow(this.title, this.iconRes, this.tint, this.colors, this.showDivider, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(24576 | 1));
        return Unit.INSTANCE;
    }
}
