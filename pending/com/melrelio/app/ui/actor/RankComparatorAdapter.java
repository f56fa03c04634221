package com.melrelio.app.ui.actor;

import java.util.Comparator;

/**
 * Comparator wrapper for the collator function. Any result that is not a Number fails the cast.
 */
public final class RankComparatorAdapter implements Comparator {
    public final CollatorComparator function;

    public RankComparatorAdapter(CollatorComparator collatorComparator) {
        this.function = collatorComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.function.invoke(first, second)).intValue();
    }
}
