/*
 * Zero-argument click handler that passes its captured catalog item to the callback and returns
 * Unit; the grid cell caches one per item and callback pair.
 */
package app.compose2;

import catalog.CatalogRecommendationItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemClickAction implements Function0 {
    public final Function1 callback;
    public final CatalogRecommendationItem item;

    public ItemClickAction(Function1 callback, CatalogRecommendationItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        callback.invoke(item);
        return Unit.INSTANCE;
    }
}
