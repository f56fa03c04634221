package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

/**
 * Restart callback that replays ServerList, keeping the caller's changed flags with bit 0 set to
 * force the run.
 */
public final class FormContentLambda implements Function2 {
    public final AppColors colors;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final List items;
    public final String str;
    public final int index;
    public final String $subtitle;
    public final Function1 $onDismiss;
    public final Function1 value;
    public final int $changed;

    public FormContentLambda(List items, String str, AppColors appColors, int index, String subtitle, Function1 onDismissWith, Function1 onSelect, Function0 onDismiss, Function1 value, int changed) {
        this.items = items;
        this.str = str;
        this.colors = appColors;
        this.index = index;
        this.$subtitle = subtitle;
        this.$onDismiss = onDismissWith;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.value = value;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        List items = this.items;
        AppColors colors = this.colors;
        Function0 onDismiss = this.onDismiss;
        // The local named onSelect holds the value field, not the onSelect field.
        Function1 onSelect = this.value;
        // Order is significant: three Function1 values and a Function0 sit next to each other, so
        // swapping any two of them still compiles.
        ServerComposables.ServerList(items, this.str, colors, this.index, this.$subtitle, this.$onDismiss, this.onSelect, onDismiss, onSelect, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
