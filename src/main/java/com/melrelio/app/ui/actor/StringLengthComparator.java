/*
 * Comparator that orders strings by length only, so strings of equal length compare as equal
 * whatever their content.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StringLengthComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(Integer.valueOf(((String) a).length()), Integer.valueOf(((String) b).length()));
    }
}
