/*
 * Maps a position to a key by taking the element at that position in the captured list and passing
 * it through the captured FileItemKeyHolder.
 */
package app.search;

import java.util.ArrayList;

import app.files.FileItemKeyHolder;

import kotlin.jvm.functions.Function1;

public final class IndexedItemMapper implements Function1 {
    public final FileItemKeyHolder $mapper;
    public final ArrayList $list;

    public IndexedItemMapper(FileItemKeyHolder fileItemKeyHolder, ArrayList arrayList) {
        this.$mapper = fileItemKeyHolder;
        this.$list = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is unboxed as a Number. A position outside 0 to size minus 1 makes
        // ArrayList.get throw IndexOutOfBoundsException before the mapper runs.
        return this.$mapper.invoke(this.$list.get(((Number) obj).intValue()));
    }
}
