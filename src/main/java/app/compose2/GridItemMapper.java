/*
 * Turns an index into a mapped grid element: the Number input selects items.get(index), and the
 * MultiFactoryLambda result is returned.
 */
package app.compose2;

import java.util.List;

import app.text.savers.MultiFactoryLambda;

import kotlin.jvm.functions.Function1;

public final class GridItemMapper implements Function1 {
    public final MultiFactoryLambda mapper;
    public final List items;

    public GridItemMapper(MultiFactoryLambda mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override
    public final Object invoke(Object input) {
        // Out-of-range indexes throw from the list before the mapper runs.
        input = mapper.invoke(items.get(((Number)input).intValue()));
        return input;
    }
}
