package app.ui.compose;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Sorts by ascending order value; compareValues ranks null before any value.
        return ComparisonsKt.compareValues(((LocalActorWrapper) obj).getOrder(), ((LocalActorWrapper) obj2).getOrder());
    }
}
