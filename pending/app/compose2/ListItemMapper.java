/*
 * Adapts a list and a mapper into an index function: index 2 yields mapper applied to
 * items.get(2).
 */
package app.compose2;

import java.util.List;

import app.library.scan.SwitchFunction1;

import kotlin.jvm.functions.Function1;

public final class ListItemMapper implements Function1 {
    public final SwitchFunction1 mapper;
    public final List items;

    public ListItemMapper(SwitchFunction1 mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override
    public final Object invoke(Object input) {
        // A non-Number index throws ClassCastException, and an out-of-range one throws
        // IndexOutOfBoundsException from the list.
        input = mapper.invoke(items.get(((Number)input).intValue()));
        return input;
    }
}
