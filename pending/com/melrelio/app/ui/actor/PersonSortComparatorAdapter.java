/*
 * Comparator that delegates to the wrapped PersonSortComparator and unboxes the returned Number to
 * an int. A result that is not a Number throws ClassCastException.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

public final class PersonSortComparatorAdapter implements Comparator {
    public final PersonSortComparator comparison;

    public PersonSortComparatorAdapter(PersonSortComparator personSortComparator) {
        this.comparison = personSortComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ((Number) this.comparison.invoke(left, right)).intValue();
    }
}
