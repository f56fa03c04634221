/*
 * Restart lambda that calls ServerComposables.ServerList again with the captured list, selected
 * string, colors, column count, filter text and four callbacks. The constructor order matches the
 * order in which ServerList receives them. The stored $changed mask is forwarded with bit 0 set,
 * through updateChangedFlags, and the changed value passed to invoke is only unboxed.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.home2.AppColors;

public final class FormContentLambda implements Function2 {
    public final AppColors colors;
    public final Function0 onAdd;
    public final Function1 onMenu;
    public final List items;
    public final String selected;
    public final int columns;
    public final String filter;
    public final Function1 onOpen;
    public final Function1 onReorder;
    public final int $changed;

    public FormContentLambda(List items, String selected, AppColors appColors, int columns, String filter, Function1 onOpen, Function1 onMenu, Function0 onAdd, Function1 onReorder, int changed) {
        this.items = items;
        this.selected = selected;
        this.colors = appColors;
        this.columns = columns;
        this.filter = filter;
        this.onOpen = onOpen;
        this.onMenu = onMenu;
        this.onAdd = onAdd;
        this.onReorder = onReorder;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        List items = this.items;
        AppColors colors = this.colors;
        Function0 onAdd = this.onAdd;
        Function1 onReorder = this.onReorder;
        // ServerList takes the Composer tenth and the flags last. With a $changed of 0, the value
        // forwarded is updateChangedFlags(1).
        ServerComposables.ServerList(items, this.selected, colors, this.columns, this.filter, this.onOpen, this.onMenu, onAdd, onReorder, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
