package com.melrelio.app.ui.actor;

import java.util.Comparator;

/**
 * Bridges ActorNameComparator to the raw java.util.Comparator. An argument that is not an
 * ActorFileEntry throws ClassCastException.
 */
public final class ActorNameComparatorAdapter implements Comparator {
    public final ActorNameComparator comparison;

    public ActorNameComparatorAdapter(ActorNameComparator actorNameComparator) {
        this.comparison = actorNameComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return this.comparison.compare((ActorFileEntry) left, (ActorFileEntry) right);
    }
}
