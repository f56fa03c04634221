/*
 * Function1 with two behaviours picked by variant, which is fixed by the constructor used. Variant
 * 0 formats a Byte through StringFormatter2 with the zero-padded hex pattern %02x; variant 1 takes
 * a prefetch result scope and returns Unit.
 */
package app.data;

import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState$PrefetchResultScope;

import app.util.StringFormatter2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ByteHexOrEmptyFunction implements Function1 {
    public final int variant;
    public ByteHexOrEmptyFunction() {
        this.variant = 0;
    }

    /**
     * Both arguments are unused; calling this constructor is what selects variant 1.
     */
    public ByteHexOrEmptyFunction(int index, LazyListMeasureResult result) {
        this.variant = 1;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                Object[] args = new Object[1];
                Byte b = (Byte) p1;
                args[0] = b;
                b.byteValue();
                return StringFormatter2.format(1, "%02x", "format(...)", args);
            default:
                LazyLayoutPrefetchState$PrefetchResultScope scope = (LazyLayoutPrefetchState$PrefetchResultScope) p1;
                return Unit.INSTANCE;
        }
    }
}
