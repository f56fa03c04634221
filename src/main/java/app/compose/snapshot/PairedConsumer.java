/*
 * Combines two one-argument callbacks into one that passes the same argument to first and then to
 * second and returns Unit; if first throws, second never runs.
 */
package app.compose.snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PairedConsumer implements Function1 {
    public final Function1 first;
    public final Function1 second;

    public PairedConsumer(Function1 first, Function1 second) {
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
