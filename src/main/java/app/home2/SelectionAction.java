/*
 * Click action bound to one HomePanoramaCollection. When invoked, it wraps the collection's id in
 * a CollectionId and passes that, with the title and subtitle, to the openChart callback from
 * HomeCallbacks.
 */
package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionAction implements Function0 {
    public final HomeCallbacks callbacks;
    public final HomePanoramaCollection collection;

    public SelectionAction(HomeCallbacks callbacks, HomePanoramaCollection collection) {
        this.callbacks = callbacks;
        this.collection = collection;
    }

    @Override
    public final Object invoke() {
        HomePanoramaCollection homePanoramaCollection = this.collection;
        this.callbacks.getOpenChart().invoke(new CollectionId(homePanoramaCollection.getId()), homePanoramaCollection.getTitle(), homePanoramaCollection.getSubtitle());
        return Unit.INSTANCE;
    }
}
