/*
 * Turns an index into the KeyMapper's result for the item at that position. Only the looked-up
 * element is passed to the mapper, not the index.
 */
package app.panorama;

import java.util.ArrayList;

import app.mediadetail.KeyMapper;
import kotlin.jvm.functions.Function1;

public final class ItemMapper implements Function1 {
    public final ArrayList items;
    public final KeyMapper mapper;

    public ItemMapper(KeyMapper keyMapper, ArrayList items) {
        this.mapper = keyMapper;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        int $indexedInput = ((Number) index).intValue();
        return this.mapper.invoke(this.items.get($indexedInput));
    }
}
