/*
 * Function1 whose kind picks the conversion: kind 0 passes a Byte with the pattern %02x to
 * IntHashHelper.formatArgs, and any other kind delegates to SaversKt.o.
 */
package app.analytics;

import androidx.compose.ui.text.SaversKt;

import kotlin.jvm.functions.Function1;

import app.browse.model.IntHashHelper;

public final class ValueConverter implements Function1 {
    public final int kind;

    public ValueConverter(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Object[] objArr = new Object[1];
                Byte b = (Byte) obj;
                objArr[0] = b;
                // Unboxing throws NullPointerException for a null argument before any formatting.
                b.byteValue();
                return IntHashHelper.formatArgs(1, "%02x", "format(...)", objArr);
            default:
                return SaversKt.o(obj);
        }
    }
}
