/*
 * Maps an index to the result of AppSettings.invoke, called with that index and the list element
 * at it. For example, index 2 gives invoke(2, list.get(2)).
 */
package app.review;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class IndexedItemMapper implements Function1 {
    public final /* synthetic */ AppSettings f$0;
    public final /* synthetic */ List f$1;

    public /* synthetic */ IndexedItemMapper(AppSettings appSettings, List list) {
        this.f$0 = appSettings;
        this.f$1 = list;
    }

    public final Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        Integer index = intValue;
        // An index outside 0 to size minus 1 makes List.get throw IndexOutOfBoundsException.
        Object item = this.f$1.get(intValue);
        return this.f$0.invoke(index, item);
    }
}
