/*
 * Adapts an index callback to the owner's openLibraryItem handler, pairing each index it receives
 * with the one library row captured here.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexedRemoveAction implements Function1 {
    public final HomePanoramaLibraryRow item;
    public final HomePanoramaCallbacks owner;

    public IndexedRemoveAction(HomePanoramaCallbacks homePanoramaCallbacks, HomePanoramaLibraryRow homePanoramaLibraryRow) {
        this.owner = homePanoramaCallbacks;
        this.item = homePanoramaLibraryRow;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        // Any Number is accepted and truncated by intValue, so 2.7 becomes 2, then it is boxed
        // back to an Integer for the call.
        int $indexedInput = ((Number) index).intValue();
        this.owner.openLibraryItem.invoke(this.item, Integer.valueOf($indexedInput));
        return Unit.INSTANCE;
    }
}
