/*
 * Recomposition entry that calls DetailComposables2.ActorRow with the stored items and the click
 * and long-click callbacks, passed in that order.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposeInvoker implements Function2 {
    public final List items;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;

    public ListComposeInvoker(List items, int changed, Function1 onItemClick, Function1 onItemLongClick) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The argument above is only cast and dereferenced, so null or a non-Integer throws. These
        // flags are always the normalized value of 1, independent of the changed value given to
        // the constructor or to invoke.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        Function1 onItemClick = this.onItemClick;
        DetailComposables2.ActorRow(items, onItemClick, onItemLongClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
