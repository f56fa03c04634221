/*
 * Formats a byte as two lowercase hex digits, so -1 gives ff.
 */
package app.media2;

import kotlin.jvm.functions.Function1;

public final class ByteToHexFunction implements Function1<Byte, String> {
    @Override
    public String invoke(Byte b) {
        return String.format("%02x", b);
    }
}
