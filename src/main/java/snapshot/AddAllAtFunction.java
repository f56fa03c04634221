/*
 * Function that inserts the stored items into the list argument at the stored index and returns
 * whether that list changed.
 */
package snapshot;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AddAllAtFunction implements Function1 {
    public final int index;
    public final Collection items;

    public AddAllAtFunction(int index, Collection items) {
        this.index = index;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o) {
        // The index must lie between 0 and the list size inclusive, or addAll throws
        // IndexOutOfBoundsException.
        return ((List) o).addAll(index, items);
    }
}
