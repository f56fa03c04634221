/*
 * Comparator that orders ActorWorkSourceCandidate objects by validLastPlayedAtMillis, ascending. A
 * null time is mapped to Long.MIN_VALUE, so candidates without one sort first.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NullableLongComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        ActorWorkSourceCandidate actorWorkSourceCandidate = (ActorWorkSourceCandidate) a;
        Long time = actorWorkSourceCandidate.validLastPlayedAtMillis;
        // For example, comparing a null time with 0 compares Long.MIN_VALUE with 0 and gives a
        // negative result.
        Long matchScore = Long.valueOf(time != null ? time.longValue() : Long.MIN_VALUE);
        Long otherTime = ((ActorWorkSourceCandidate) b).validLastPlayedAtMillis;
        Long bottomN = Long.valueOf(otherTime != null ? otherTime.longValue() : Long.MIN_VALUE);
        return ComparisonsKt.compareValues(matchScore, bottomN);
    }
}
