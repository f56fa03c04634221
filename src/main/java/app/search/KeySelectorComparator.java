/*
 * Compares two objects by the Comparable key that the captured RouteDispatcher returns for each of
 * them. The key is computed on every comparison and is not cached.
 */
package app.search;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import app.home.RouteDispatcher;

public final class KeySelectorComparator implements Comparator {
    public final RouteDispatcher $keySelector;

    public KeySelectorComparator(RouteDispatcher routeDispatcher) {
        this.$keySelector = routeDispatcher;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both keys are cast to Comparable. Kotlin's compareValues orders a null key before any
        // non-null key and treats two nulls as equal.
        return ComparisonsKt.compareValues((Comparable) this.$keySelector.invoke(first), (Comparable) this.$keySelector.invoke(second));
    }
}
