/*
 * Adapts an ActorPairComparator to java.util.Comparator by calling its invoke with both objects
 * and returning the Number as an int.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

public final class SortComparatorAdapter implements Comparator {
    public final ActorPairComparator sortFunction;

    public SortComparatorAdapter(ActorPairComparator actorPairComparator) {
        this.sortFunction = actorPairComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.sortFunction.invoke(first, second)).intValue();
    }
}
