/*
 * Turns a boxed Byte into a two-digit lowercase hexadecimal string.
 */
package app.res;

import app.aliyun.FormatUtils;

import kotlin.jvm.functions.Function1;

public final class HexByteFormatter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        byte byteValue = ((Byte) obj).byteValue();
        // Masking with 0xff maps negative bytes into 0..255, so byte -1 becomes 255 and prints as
        // ff.
        return FormatUtils.formatString(1, "%02x", "format(...)", new Object[]{byteValue & 0xff});
    }
}
