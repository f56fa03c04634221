/*
 * Captures the full argument list of one ComposeComponents.OptionCard call so the card can be
 * recomposed later with a fresh Composer. Invoke replays the arguments in constructor order.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Lambda that invokes OptionCard() with all parameters.
 */
public final class FieldLambda implements Function2 {
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    /**
     * Boxed, so it may be null, and forwarded as is.
     */
    public final Integer startIcon;
    public final boolean active;
    public final Function0 onFocus;
    /**
     * Takes one argument, unlike onFocus and onClick, which take none.
     */
    public final Function1 onFocusChange;
    public final Function0 onClick;
    /**
     * Combined with bit 0 in invoke before updateChangedFlags, so a captured 4 becomes 5.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as the final int argument to OptionCard.
     */
    public final int extraFlags;

    public FieldLambda(String title, String subtitle, Modifier modifier, Integer startIcon, boolean active, Function0 onFocus, Function1 onFocusChange, Function0 onClick, int changedFlags, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.startIcon = startIcon;
        this.active = active;
        this.onFocus = onFocus;
        this.onFocusChange = onFocusChange;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        // The incoming flags are only unboxed. The captured changedFlags drive the replay instead.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 click = this.onClick;
        int extra = this.extraFlags;
        ComposeComponents.OptionCard(this.title, this.subtitle, this.modifier, this.startIcon, this.active, this.onFocus, this.onFocusChange, click, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
