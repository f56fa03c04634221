/*
 * Orders LocalActorWrapper values by ascending getOrder. compareValues places a null order first.
 */
package app.ui.compose;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((LocalActorWrapper) first).getOrder(), ((LocalActorWrapper) second).getOrder());
    }
}
