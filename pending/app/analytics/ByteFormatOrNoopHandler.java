/*
 * Acts as a one-argument function chosen by variant. Variant 0 formats a Byte with the %02x
 * pattern through FormatUtils.formatString. Every other variant returns Unit and never reads its
 * argument.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.aliyun.FormatUtils;

public final class ByteFormatOrNoopHandler implements Function1 {
    public final int variant;

    public ByteFormatOrNoopHandler(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Object[] args = new Object[1];
                // Variant 0 casts its argument to Byte, so an argument of any other type throws
                // ClassCastException here.
                Byte value = (Byte) obj;
                args[0] = value;
                return FormatUtils.formatString(1, "%02x", "format(...)", args);
            default:
                return Unit.INSTANCE;
        }
    }
}
