/*
 * Maps a position to a transformed element: the boxed int argument indexes into items, and the
 * element found there goes through mapper. An out-of-range index makes ArrayList.get throw before
 * mapper runs.
 */
package app.feed;

import com.melrelio.app.ui.player.StateTransformer;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final StateTransformer mapper;
    public final ArrayList items;

    public IndexedItemMapper(final StateTransformer mapper, final ArrayList items) {
        this.mapper = mapper;
        this.items = items;
    }

    public final Object invoke(Object p0) {
        int intValue = ((Number)p0).intValue();
        Object value = items.get(intValue);
        return mapper.invoke(value);
    }
}
