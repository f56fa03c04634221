/*
 * Looks up the element at the given index only for its side effect and returns null. An
 * out-of-range index throws from get.
 */
package app.ui.compose;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListIndexProbeAlt implements Function1 {
    public final List items;

    public ListIndexProbeAlt(List items) {
        this.items = items;
    }

    @Override
    public Object invoke(Object arg1) {
        int index = ((Number) arg1).intValue();
        items.get(index);
        return null;
    }
}
