/*
 * Page-change handler that turns a page number into an index into items by adding an offset and
 * wrapping around the list size, then writes that index to an int state.
 */
package app.home;

import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexWrapper implements Function1 {
    public final int $offset;
    public final List $items;
    public final SnapshotMutableIntStateImpl $index$delegate;

    public IndexWrapper(int offset, List list, SnapshotMutableIntStateImpl state) {
        this.$offset = offset;
        this.$items = list;
        this.$index$delegate = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        int page = ((Number) arg).intValue();
        int size = this.$items.size();
        // The second modulo keeps the result non-negative: offset -3, page 1 and size 4 give -2,
        // then 2. Offset 2, page 5 and size 4 give 3. An empty list gives 0.
        int next = size > 0 ? ((((this.$offset + page) % size) + size) % size) : 0;
        this.$index$delegate.setIntValue(next);
        return Unit.INSTANCE;
    }
}
