package com.melrelio.app.ui.actor;

import java.util.Comparator;

/**
 * Bridges ActorNameComparator to java.util.Comparator. A non-Number result throws
 * ClassCastException, and a Long outside int range is truncated by intValue, which can flip its
 * sign.
 */
public final class ActorNameComparatorAdapter implements Comparator {
    public final ActorNameComparator comparison;

    public ActorNameComparatorAdapter(ActorNameComparator actorNameComparator) {
        this.comparison = actorNameComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ((Number) this.comparison.invoke(left, right)).intValue();
    }
}
