/*
 * Re-runs ServerComposables.ServerList from a captured list of items and six callbacks once it is
 * handed a Composer. The constructor stores the list and callbacks as given. invoke forwards them
 * in the constructor's order, followed by the composer and a changed mask built from the constant
 * 1.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProviderListRecomposer implements Function2 {

    public final List items;
    public final Function1 onSelect;
    public final Function0 onAdd;
    public final Function1 onRemove;
    public final Function1 onRename;
    public final Function1 onToggle;
    public final Function1 onReorder;

    public ProviderListRecomposer(List items, Function1 onSelect, Function0 onAdd, Function1 onRemove, Function1 onRename, Function1 onToggle, Function1 onReorder, int changed) {
        this.items = items;
        this.onSelect = onSelect;
        this.onAdd = onAdd;
        this.onRemove = onRemove;
        this.onRename = onRename;
        this.onToggle = onToggle;
        this.onReorder = onReorder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The mask is built from the constant 1 and not from changedArg, so ServerList gets no
        // per-argument change information from this call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        List list = this.items;
        Function1 toggle = this.onToggle;
        Function1 reorder = this.onReorder;
        // Argument order matters because several callbacks share the Function1 type: swapping two
        // would still compile but would wire the wrong action.
        ServerComposables.ServerList(list, this.onSelect, this.onAdd, this.onRemove, this.onRename, toggle, reorder, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
