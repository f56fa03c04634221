/*
 * Maps a position to a key by casting the list element at that position to SearchLibraryGroup and
 * passing it to the captured LibraryKeyMapper.
 */
package app.search;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class KeyedItemMapper implements Function1<Integer, Object> {
    public final LibraryKeyMapper $mapper;
    public final List $features;

    public KeyedItemMapper(LibraryKeyMapper libraryKeyMapper, List list) {
        this.$mapper = libraryKeyMapper;
        this.$features = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Integer index) {
        // A position outside the list's bounds throws from List.get, and an element of another
        // type throws ClassCastException before the mapper is reached.
        return this.$mapper.invoke((SearchLibraryGroup) this.$features.get(((Number) index).intValue()));
    }
}
