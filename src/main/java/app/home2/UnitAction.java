/*
 * Untyped Function0 that does nothing and returns Unit.INSTANCE.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
