/*
 * Predicate that tests whether a number's int value is at least minIndex.
 */
package app.library.ui;

import kotlin.jvm.functions.Function1;

public final class MinIndexPredicate implements Function1 {
    public final int minIndex;

    public MinIndexPredicate(int minIndex) {
        this.minIndex = minIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        // The bound is inclusive: with minIndex 2, an input of 2 gives true and 1 gives false.
        return Boolean.valueOf(intValue >= this.minIndex);
    }
}
