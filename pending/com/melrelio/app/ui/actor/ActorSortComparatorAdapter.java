/*
 * Comparator that delegates to the wrapped ActorSortComparator and unboxes the returned Number to
 * an int. A result that is not a Number throws ClassCastException.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

public final class ActorSortComparatorAdapter implements Comparator {
    public final ActorSortComparator comparison;

    public ActorSortComparatorAdapter(ActorSortComparator actorSortComparator) {
        this.comparison = actorSortComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ((Number) this.comparison.invoke(left, right)).intValue();
    }
}
