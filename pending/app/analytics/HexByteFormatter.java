/*
 * Formats a Byte with %02x through FormatUtils.formatString after widening it with & 255, so a
 * byte of -1 is passed as 255.
 */
package app.analytics;

import app.aliyun.FormatUtils;

import kotlin.jvm.functions.Function1;

public final class HexByteFormatter implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return FormatUtils.formatString(1, "%02x", "format(...)", new Object[]{Integer.valueOf(((Byte) value).byteValue() & 255)});
    }
}
