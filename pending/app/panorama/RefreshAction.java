/*
 * Wraps one library row as a no-argument action: each invoke calls the owner's openLibrary handler
 * with that row and returns Unit.
 */
package app.panorama;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshAction implements Function0 {
    public final HomePanoramaLibraryRow item;
    public final HomePanoramaCallbacks owner;

    public RefreshAction(HomePanoramaCallbacks homePanoramaCallbacks, HomePanoramaLibraryRow homePanoramaLibraryRow) {
        this.owner = homePanoramaCallbacks;
        this.item = homePanoramaLibraryRow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.owner.openLibrary.invoke(this.item);
        return Unit.INSTANCE;
    }
}
