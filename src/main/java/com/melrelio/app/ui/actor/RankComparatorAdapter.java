/*
 * Turns any Function2 returning a Number into a java.util.Comparator; compare forwards both
 * objects and converts the result with intValue, so a non-Number result throws ClassCastException.
 */
package com.melrelio.app.ui.actor;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class RankComparatorAdapter implements Comparator {
    public final Function2 function;

    public RankComparatorAdapter(Function2 collatorComparator) {
        this.function = collatorComparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Number) this.function.invoke(first, second)).intValue();
    }
}
