package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionAction implements Function0 {
    public final HomeCallbacks content;
    public final HomePanoramaCollection state;

    public SelectionAction(HomeCallbacks content, HomePanoramaCollection state) {
        this.content = content;
        this.state = state;
    }

    /**
     * Reads id, title and subtitle from the collection at call time, wrapping the id in a
     * CollectionId before passing it to openChart.
     */
    @Override
    public final Object invoke() {
        HomePanoramaCollection homePanoramaCollection = this.state;
        this.content.getOpenChart().invoke(new CollectionId(homePanoramaCollection.getId()), homePanoramaCollection.getTitle(), homePanoramaCollection.getSubtitle());
        return Unit.INSTANCE;
    }
}
