/*
 * Recomposition entry that calls DetailComposables2.RelatedMediaRow with the stored list and the
 * click and long-click callbacks.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposeCall implements Function2 {
    public final ArrayList list;
    public final Function1 onClick;

    /**
     * invoke always passes updateChangedFlags(1), whatever changed value the constructor receives.
     */
    public ListComposeCall(ArrayList list, Function1 onClick, Function1 onLongClick, int changed) {
        this.list = list;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    public final Function1 onLongClick;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The preceding cast and dereference throw on null or non-Integer input; the argument's
        // value never reaches RelatedMediaRow.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        DetailComposables2.RelatedMediaRow(list, onClick, onLongClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
