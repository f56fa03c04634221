/*
 * Holds the nine arguments of one ControlItem call so the Compose runtime can replay it later. The
 * runtime invokes this Function2 with a Composer and a changed word, and invoke forwards each
 * stored field in ControlItem's parameter order, along with a freshly derived flag word.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompose callback that re-runs ControlItem with the label, style, flags, palette and callbacks
 * captured at registration.
 */
public final class ControlUpdateScope implements Function2 {
    public final String label;
    public final int style;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean selected;
    public final boolean checked;
    public final TvDetailPalette colors;
    public final Function1 onChange;

    public ControlUpdateScope(String label, int style, Function0 onClick, Modifier modifier, boolean enabled, boolean selected, boolean checked, TvDetailPalette colors, Function1 onChange, int changed) {
        this.label = label;
        this.style = style;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selected = selected;
        this.checked = checked;
        this.colors = colors;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast assumes the runtime passes a Composer; any other object throws
        // ClassCastException.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The flags come from the force bit alone, so ControlItem runs whatever changedArg holds.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order must match ControlItem's parameters. enabled, selected and checked are all
        // boolean, so swapping any two would still compile but route the wrong value.
        ItemComposables.ControlItem(this.label, this.style, this.onClick, this.modifier, this.enabled, this.selected, this.checked, this.colors, this.onChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
