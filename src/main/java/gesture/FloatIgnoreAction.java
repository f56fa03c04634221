/*
 * Accepts a boxed Float and returns Unit; unboxing the argument throws NullPointerException if it
 * is null.
 */
package gesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatIgnoreAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Float progress = (Float) obj;
        progress.floatValue();
        return Unit.INSTANCE;
    }
}
