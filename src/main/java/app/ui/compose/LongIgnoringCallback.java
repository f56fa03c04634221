/*
 * Callback that takes a Long, unboxes it and returns Unit. An argument that is not a Long throws
 * ClassCastException.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongIgnoringCallback implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ((Long) obj).longValue();
        return Unit.INSTANCE;
    }
}
