/*
 * Adapts an ItemSortComparatorFunction to java.util.Comparator so that standard sort calls can use
 * it.
 */
package app.library.ui;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final ItemSortComparatorFunction comparator;

    public ComparatorAdapter(ItemSortComparatorFunction itemSortComparatorFunction) {
        this.comparator = itemSortComparatorFunction;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The function returns a boxed Number, and its int value is used as the comparison result.
        return ((Number) this.comparator.invoke(obj, obj2)).intValue();
    }
}
