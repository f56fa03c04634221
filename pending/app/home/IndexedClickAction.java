/*
 * Click action for one library row: when invoked, it calls the navigation targets' openLibraryItem
 * with the captured row and that row's position.
 */
package app.home;

import kotlin.Unit;
import kotlin.collections.IndexedValue;
import kotlin.jvm.functions.Function0;

public final class IndexedClickAction implements Function0 {
    public final NavigationTargets this$0;
    public final HomePanoramaLibraryRow $item;
    public final IndexedValue $item$inlined;

    public IndexedClickAction(NavigationTargets $receiver, HomePanoramaLibraryRow homePanoramaLibraryRow, IndexedValue indexedValue) {
        this.this$0 = $receiver;
        this.$item = homePanoramaLibraryRow;
        this.$item$inlined = indexedValue;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The position is read from the captured IndexedValue and passed as a boxed Integer, so
        // the row at index 3 opens with 3.
        this.this$0.openLibraryItem.invoke(this.$item, Integer.valueOf(this.$item$inlined.getIndex()));
        return Unit.INSTANCE;
    }
}
