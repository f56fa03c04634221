/*
 * Captures an insertion index and a collection, then inserts every element at that position into
 * whatever list invoke receives.
 */
package app.compose.snapshot;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListAddAllAction implements Function1 {
    public final Collection elements;
    public final int index;

    public ListAddAllAction(int index, Collection collection) {
        this.index = index;
        this.elements = collection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object list) {
        // This returns true only if the list changed, and an index below zero or above the size
        // throws IndexOutOfBoundsException.
        return Boolean.valueOf(((List) list).addAll(this.index, this.elements));
    }
}
