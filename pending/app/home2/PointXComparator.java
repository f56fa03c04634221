package app.home2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders ChartPoints ascending by content, the first sort key.
 */
public final class PointXComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ChartPoint) obj).content, ((ChartPoint) obj2).content);
    }
}
