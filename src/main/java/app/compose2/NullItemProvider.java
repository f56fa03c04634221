/*
 * Index function that returns null for every index.
 */
package app.compose2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NullItemProvider implements Function1 {
    public final List items;

    public NullItemProvider(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object input) {
        // The lookup still runs, so an out-of-range index throws instead of yielding null.
        input = items.get(((Number)input).intValue());
        return null;
    }
}
