package app.ui.widget;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Lambda that looks up a list item by index and returns null.
 */
public final class ListItemKeyLookup implements kotlin.jvm.functions.Function1 {
    public final List items;

    public ListItemKeyLookup(List items) {
        this.items = items;
    }

    public final Object invoke(Object index) {
        // Always returns null, but get still throws for an out-of-range index.
        int i = ((Number) index).intValue();
        this.items.get(i);
        return null;
    }
}
