/*
 * Unboxes its argument as a Long and discards it. A null or non-Long argument throws; otherwise it
 * returns Unit.
 */
package app.action;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LongValueConsumer implements Function1 {
    @Override
    public Object invoke(Object snapshot) {
        ((Long) snapshot).longValue();
        return Unit.INSTANCE;
    }
}
