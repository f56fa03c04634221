/*
 * Removes from the list argument every element that is not in the stored collection, and returns
 * whether the list changed.
 */
package snapshot;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RetainAllFunction implements Function1 {
    public final Collection items;

    public RetainAllFunction(Collection items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        return ((List) o).retainAll(items);
    }
}
