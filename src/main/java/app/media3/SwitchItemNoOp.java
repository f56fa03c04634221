/*
 * Takes an index, reads that list element and returns null.
 */
package app.media3;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SwitchItemNoOp implements Function1 {
    public final int kind;
    public final List items;

    public SwitchItemNoOp(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 needs the list to be an ArrayList, or the cast throws. The other kinds accept
            // any List.
            case 0:
                int iIntValue = ((Number) obj).intValue();
                ((ArrayList) this.items).get(iIntValue);
                return null;
            default:
                int iIntValue2 = ((Number) obj).intValue();
                this.items.get(iIntValue2);
                return null;
        }
    }
}
