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
    public final Integer selectedIndex;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int extraFlags;

    public FieldLambda(String title, String subtitle, Modifier modifier, Integer selectedIndex, boolean enabled, Function0 onClick, Function1 onValueChange, Function0 onDismiss, int changedFlags, int extraFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onValueChange = onValueChange;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        // Replays OptionCard with every captured argument in constructor order. The incoming flags
        // are unboxed and discarded.
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        // Setting bit 0 forces recomposition. extraFlags is passed last and unchanged, so
        // OptionCard sees the same value as at the original call.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 dismiss = this.onDismiss;
        int extra = this.extraFlags;
        ComposeComponents.OptionCard(this.title, this.subtitle, this.modifier, this.selectedIndex, this.enabled, this.onClick, this.onValueChange, dismiss, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
