/*
 * Turns a CreditCandidateComparator into a java.util.Comparator over Pair elements and returns its
 * Number result as an int. Any element that is not a Pair throws ClassCastException.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;
import kotlin.Pair;

public final class ActorComparator implements Comparator {
    public final CreditCandidateComparator comparison;

    public ActorComparator(CreditCandidateComparator creditCandidateComparator) {
        this.comparison = creditCandidateComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.comparison.invoke((Pair) first, (Pair) second)).intValue();
    }
}
