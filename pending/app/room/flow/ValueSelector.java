/*
 * Maps an input according to the variant: 0 reads a ValueHolder's value field, and any other
 * variant passes a Character to InstantKt.f.
 */
package app.room.flow;

import app.util.ValueHolder;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class ValueSelector implements Function1 {

    public final int variant;

    public ValueSelector(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The input is cast according to the variant, so an input of the wrong type throws
        // ClassCastException.
        switch (this.variant) {
            case 0:
                return ((ValueHolder) obj).value;
            default:
                return InstantKt.f((Character) obj);
        }
    }
}
