/*
 * Wraps a call to DetailComposables2.ActorCard so Compose can restart it. It holds the item and
 * the callback. The Composer is the first argument. The incoming integer is read and then dropped.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CallbackComposable implements Function2 {

    public final Object a;
    public final Function1 b;

    public CallbackComposable(int i, Object obj, Function1 function1) {
        this.a = obj;
        this.b = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The caller's flags are not reused here. A fixed value of 1 goes through
        // updateChangedFlags for each restart.
        DetailComposables2.ActorCard(this.a, this.b, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
