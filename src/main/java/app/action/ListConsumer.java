/*
 * Casts its argument to List, throwing on a non-null argument of another type, and otherwise
 * ignores it and returns Unit.
 */
package app.action;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ListConsumer implements Function1 {
    @Override
    public Object invoke(Object item) {
        List list = (List) item;
        return Unit.INSTANCE;
    }
}
