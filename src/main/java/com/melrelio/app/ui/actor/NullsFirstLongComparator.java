/*
 * Orders ActorWorkSourceCandidate objects ascending by their lastPlayedAtValid Long, treating a
 * null value as Long.MIN_VALUE.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NullsFirstLongComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ActorWorkSourceCandidate firstCandidate = (ActorWorkSourceCandidate) first;
        Long firstValue = firstCandidate.lastPlayedAtValid;
        // Mapping null to Long.MIN_VALUE puts missing values first; null against 5 compares
        // MIN_VALUE with 5 and returns a negative number.
        if (firstValue == null) {
            firstValue = Long.MIN_VALUE;
        }
        ActorWorkSourceCandidate secondCandidate = (ActorWorkSourceCandidate) second;
        Long secondValue = secondCandidate.lastPlayedAtValid;
        if (secondValue == null) {
            secondValue = Long.MIN_VALUE;
        }
        return ComparisonsKt.compareValues(firstValue, secondValue);
    }
}
