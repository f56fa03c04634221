/*
 * Sorts ActorWorkSourceCandidate objects with the NullsFirstLongComparator first, and only when
 * that returns 0 falls back to sourceOrder.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TieBreakComparator implements Comparator {
    public final NullsFirstLongComparator primary;

    public TieBreakComparator(NullsFirstLongComparator nullsFirstLongComparator) {
        this.primary = nullsFirstLongComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        NullsFirstLongComparator nullsFirstLongComparator = this.primary;
        int result = nullsFirstLongComparator.compare(first, second);
        if (result != 0) {
            return result;
        }
        // Ties are broken by source order, descending.
        return ComparisonsKt.compareValues(Integer.valueOf(((ActorWorkSourceCandidate) second).sourceOrder), Integer.valueOf(((ActorWorkSourceCandidate) first).sourceOrder));
    }
}
