/*
 * Opens an item of the captured library row: the index given to invoke is passed, together with
 * the row, to the callbacks' openLibraryItem function.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndexSelectLambda implements Function1 {
    public final HomeCallbacks callbacks;
    public final HomePanoramaLibraryRow row;

    public IndexSelectLambda(HomeCallbacks callbacks, HomePanoramaLibraryRow row) {
        this.callbacks = callbacks;
        this.row = row;
    }

    public final Object invoke(Object obj) {
        // Any Number is accepted and narrowed with intValue.
        int intValue = ((Number) obj).intValue();
        this.callbacks.getOpenLibraryItem().invoke(this.row, Integer.valueOf(intValue));
        return Unit.INSTANCE;
    }
}
