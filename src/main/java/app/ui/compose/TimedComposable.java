package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.home2.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition body that calls ActionRow again with the captured text, line limit, duration,
 * colors and click handler.
 */
public final class TimedComposable implements Function2 {

    public final String text;
    public final int maxLines;
    public final long durationMillis;
    public final AppColors style;
    public final boolean enabled;
    public final Function0 onClick;

    public TimedComposable(String text, int maxLines, long durationMillis, AppColors appColors, boolean enabled, Function0 onClick, int flags) {
        this.text = text;
        this.maxLines = maxLines;
        this.durationMillis = durationMillis;
        this.style = appColors;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The flags are always the constant 24576 | 1, which is 24577, whatever the constructor or
        // caller passed.
        ServerComposables.ActionRow(this.text, this.maxLines, this.durationMillis, this.style, this.enabled, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(24576 | 1));
        return Unit.INSTANCE;
    }
}
