package app.ui.compose;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Content-type lookup for a lazy list.
 */
public final class ListItemGetter2 implements Function1 {
    public final ArrayList items;

    public ListItemGetter2(ArrayList items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        int position = ((Number) index).intValue();
        // Item is looked up but no content type is reported
        this.items.get(position);
        // Always null, so every position reports the same content type. An out-of-range position
        // throws from get first.
        return null;
    }
}
