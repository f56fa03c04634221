/*
 * Compares Integer indices by xs[i] minus ys[i], so the index with the larger difference sorts
 * first.
 */
package app.zaldadex;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.comparisons.ComparisonsKt;

public final class IndexedDiffComparator implements Comparator {
    public final ArrayList xs;
    public final List ys;

    public IndexedDiffComparator(ArrayList xs, List ys) {
        this.xs = xs;
        this.ys = ys;
    }

    @Override
    public final int compare(Object o2, Object o1) {
        // Each index must be valid in both lists or get throws, and the elements must be Numbers.
        double v2 = ((Number)xs.get(((Number)o2).intValue())).doubleValue() - ((Number)ys.get(((Number)o2).intValue())).doubleValue();
        // Example: xs=[5,1] and ys=[2,0] give differences 3 and 1, so compareValues(1,3) is
        // negative and index 0 sorts before index 1.
        double v1 = ((Number)xs.get(((Number)o1).intValue())).doubleValue() - ((Number)ys.get(((Number)o1).intValue())).doubleValue();
        // descending by difference
        return ComparisonsKt.compareValues(v1, v2);
    }

}
