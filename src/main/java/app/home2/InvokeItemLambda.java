/*
 * Adapts a no-argument click into a call that needs a library row, by capturing the callbacks
 * holder and the row at construction.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeItemLambda implements Function0 {
    public final HomeCallbacks callbacks;
    public final HomePanoramaLibraryRow row;

    public InvokeItemLambda(HomeCallbacks callbacks, HomePanoramaLibraryRow row) {
        this.callbacks = callbacks;
        this.row = row;
    }

    /**
     * Each call opens the captured row through the callbacks' openLibrary.
     */
    public final Object invoke() {
        this.callbacks.getOpenLibrary().invoke(this.row);
        return Unit.INSTANCE;
    }
}
