/*
 * Static helper that compares possibly null Comparable values in a chosen direction.
 */
package app.library.ui;

public abstract class NullSafeComparisons {
    // Null values always sort last, regardless of direction
    public static final int compareNullable(boolean ascending, Comparable comparable, Comparable comparable2) {
        if (comparable == null && comparable2 == null) {
            return 0;
        }
        if (comparable == null) {
            return 1;
        }
        if (comparable2 == null) {
            return -1;
        }
        // Descending order swaps the operands instead of negating the result. For example, 3
        // against 5 descending evaluates 5.compareTo(3).
        return ascending ? comparable.compareTo(comparable2) : comparable2.compareTo(comparable);
    }
}
