/*
 * Binds one IndexedValue to a callback: each invoke sends only that value's index, not its
 * element, to onIndex and returns Unit.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedSelectAction implements Function0 {
    public final IndexedValue item;
    public final Function1 onIndex;

    public IndexedSelectAction(Function1 onIndex, IndexedValue item) {
        this.onIndex = onIndex;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Integer index = this.item.getIndex();
        this.onIndex.invoke(index);
        return Unit.INSTANCE;
    }
}
