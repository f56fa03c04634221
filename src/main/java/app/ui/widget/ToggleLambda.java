/*
 * Holds the arguments of one ComposeComponents.ActionButton call, namely a label, click action,
 * modifier, optional icon and two booleans, so the button can recompose with a fresh Composer.
 */
package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Action button lambda (ActionButton).
 */
public final class ToggleLambda implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Boxed, so it may be null, and forwarded as is.
     */
    public final Integer startIcon;
    /**
     * Copied at construction, so a later change to the caller's value reaches no replay until a
     * new instance is built.
     */
    public final boolean selected;
    public final boolean enabled;
    /**
     * Combined with 1 in invoke before updateChangedFlags, so a captured 6 becomes 7.
     */
    public final int changedFlags;
    /**
     * Forwarded unchanged as ActionButton's final int argument.
     */
    public final int extraFlags;

    public ToggleLambda(String label, Function0 onClick, Modifier modifier, Integer startIcon, boolean selected, boolean enabled, int changedFlags, int extraFlags) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.startIcon = startIcon;
        this.selected = selected;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The sixth argument is the captured enabled value and the fifth is selected. Keep this
        // order when changing either field, or the button state will be swapped.
        boolean isEnabled = this.enabled;
        int extra = this.extraFlags;
        // The incoming flags are unboxed but do not reach ActionButton.
        ComposeComponents.ActionButton(this.label, this.onClick, this.modifier, this.startIcon, this.selected, isEnabled, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
