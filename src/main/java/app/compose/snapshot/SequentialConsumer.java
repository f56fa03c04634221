/*
 * Sends one argument to two callbacks in a fixed order, first and then second, discards their
 * results and returns Unit; an exception from first skips second.
 */
package app.compose.snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SequentialConsumer implements Function1 {
    public final Function1 first;
    public final Function1 second;

    public SequentialConsumer(Function1 first, Function1 second) {
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        this.first.invoke(obj);
        this.second.invoke(obj);
        return Unit.INSTANCE;
    }
}
