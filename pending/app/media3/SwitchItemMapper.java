/*
 * Maps an index to a result through one of two wrapped functions, chosen by kind at construction.
 */
package app.media3;

import java.util.ArrayList;
import java.util.List;

import app.mediasource.ui.DiscoveredLabelMapper;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

public final class SwitchItemMapper implements Function1 {
    public final int kind;
    public final Function function;
    public final List items;

    public SwitchItemMapper(Function function, List list, int i) {
        this.kind = i;
        this.function = function;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 passes both the index and the element at that index to a
            // SectionTitleSelector. The list must be an ArrayList, or the cast fails.
            case 0:
                int iIntValue = ((Number) obj).intValue();
                return ((SectionTitleSelector) this.function).invoke(Integer.valueOf(iIntValue), ((ArrayList) this.items).get(iIntValue));
            // Any other kind passes only the element at the index to a DiscoveredLabelMapper. An
            // index outside the list throws IndexOutOfBoundsException.
            default:
                return ((DiscoveredLabelMapper) this.function).invoke(this.items.get(((Number) obj).intValue()));
        }
    }
}
