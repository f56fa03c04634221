/*
 * No-op supplier: every call returns Kotlin's Unit singleton.
 */
package app.ui.gesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
