/*
 * Takes an index, looks up the element at that position, and calls the MediaIdSelector with both
 * the boxed index and the element as a PlaybackRecord. An index out of range throws, and a
 * non-PlaybackRecord element fails the cast.
 */
package app.media3;

import app.media.PlaybackRecord;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class IndexedItemInvoker implements Function1 {
    public final MediaIdSelector action;
    public final List items;

    public IndexedItemInvoker(MediaIdSelector mediaIdSelector, List list) {
        this.action = mediaIdSelector;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int iIntValue = ((Number) obj).intValue();
        return this.action.invoke(Integer.valueOf(iIntValue), (PlaybackRecord) this.items.get(iIntValue));
    }
}
