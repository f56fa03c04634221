/*
 * Restarts ItemComposables.ItemList with the six captured values. These are the list, the counted
 * record, the modifier and three callbacks. The Composer is the first argument. The incoming
 * integer is read and then dropped. The constructor's trailing int is not stored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.media.CountedRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ModifierComposable implements Function2 {

    public final List a;
    public final CountedRecord b;
    public final Modifier c;
    public final Function1 d;
    public final Function1 e;
    public final Function1 f;

    public ModifierComposable(List list, CountedRecord countedRecord, Modifier modifier, Function1 function1, Function1 function12, Function1 function13, int i) {
        this.a = list;
        this.b = countedRecord;
        this.c = modifier;
        this.d = function1;
        this.e = function12;
        this.f = function13;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        Function1 function1 = this.e;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The callbacks are passed in constructor order d, e, f. Swapping two of them would
        // silently wire the wrong handlers, because all three have the type Function1. The flags
        // value is fixed at updateChangedFlags(1), not taken from the caller.
        ItemComposables.ItemList(this.a, this.b, this.c, this.d, function1, this.f, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
