/*
 * Comparator over ActorWorkSourceCandidate objects that consults the wrapped
 * NullableLongComparator first and returns its result whenever it is nonzero.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedComparator implements Comparator {
    public final NullableLongComparator $primary;

    public ChainedComparator(NullableLongComparator comparator) {
        this.$primary = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        int first = this.$primary.compare(a, b);
        if (first != 0) {
            return first;
        }
        // Ties fall back to the source order, compared in reverse
        ActorWorkSourceCandidate actorWorkSourceCandidate = (ActorWorkSourceCandidate) b;
        // Because b is passed first, higher sourceOrder sorts first. With a at 3 and b at 5,
        // compareValues(5, 3) is positive, so b comes before a.
        return ComparisonsKt.compareValues(actorWorkSourceCandidate.sourceOrder, ((ActorWorkSourceCandidate) a).sourceOrder);
    }
}
