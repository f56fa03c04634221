/*
 * Sorts LinkPickerRecord items using a supplied order comparator. When that comparator reports a
 * tie, it falls back to the items' picker labels.
 */
package app.ui.compose;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChainedComparator implements Comparator {
    public final OrderComparator orderComparator;

    public ChainedComparator(OrderComparator orderComparator) {
        this.orderComparator = orderComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int compare;
        compare = this.orderComparator.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        // Reached only on a tie. compareValues places a null label before any non-null one.
        return ComparisonsKt.compareValues(((LinkPickerRecord) obj).pickerLabel, ((LinkPickerRecord) obj2).pickerLabel);
    }
}
