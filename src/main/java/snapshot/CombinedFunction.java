/*
 * Calls first and then second with the same argument and returns Unit, discarding both results; if
 * first throws, second never runs.
 */
package snapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CombinedFunction implements Function1 {
    public final Function1 first;
    public final Function1 second;

    public CombinedFunction(Function1 first, Function1 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        this.first.invoke(o);
        this.second.invoke(o);
        return Unit.INSTANCE;
    }
}
