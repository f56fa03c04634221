/*
 * Watches a flow of item indexes and calls onNearEnd once an index comes within the last 8 items.
 * The scrolling flag, state and list are captured at construction, so a later change needs a new
 * collector.
 */
package app.media3;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.flow.FlowCollector;

public final class NearEndScrollCollector implements FlowCollector {
    public final boolean $isScrolling;
    public final List $items;
    public final Function0 $onNearEnd;
    public final GridSection $state;

    public NearEndScrollCollector(boolean isScrolling, GridSection gridSection, List list, Function0 onNearEnd) {
        this.$isScrolling = isScrolling;
        this.$state = gridSection;
        this.$items = list;
        this.$onNearEnd = onNearEnd;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        int iIntValue = ((Number) obj).intValue();
        // All four conditions must hold: not scrolling, state not an ErrorState3, a non-empty
        // list, and an index at or past max(size - 8, 0). Example: 30 items give a threshold of
        // 22, while 5 items give 0, so any index triggers.
        if (!this.$isScrolling && !(this.$state instanceof ErrorState3) && !this.$items.isEmpty() && iIntValue >= RangesKt.coerceAtLeast(this.$items.size() - 8, 0)) {
            this.$onNearEnd.invoke();
        }
        return Unit.INSTANCE;
    }
}
