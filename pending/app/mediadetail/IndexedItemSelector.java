/*
 * A callback that takes an index into the slideshow's URL list and shows the URL at that index.
 */
package app.mediadetail;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class IndexedItemSelector implements Function1 {
    public final BackdropSlideshow slideshow;

    public IndexedItemSelector(BackdropSlideshow backdropSlideshow) {
        this.slideshow = backdropSlideshow;
    }

    @Override
    public final Object invoke(Object index) {
        int intValue = ((Integer) index).intValue();
        BackdropSlideshow backdropSlideshow = this.slideshow;
        // getOrNull returns null for an index outside the list, for example 5 with three URLs, so
        // such a call changes nothing.
        String url = (String) CollectionsKt.getOrNull(backdropSlideshow.urls, intValue);
        if (url != null) {
            backdropSlideshow.showUrl(url);
        }
        return Unit.INSTANCE;
    }
}
