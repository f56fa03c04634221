/*
 * Function1 that takes an index and reads that element from the held list, then always returns
 * null. An index outside the list throws from get.
 */
package app.ui.compose;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1 {

    public final List items;

    public ListItemGetter(List items) {
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        this.items.get(intValue);
        return null;
    }
}
