/*
 * Formats a Byte with pattern %02x, after masking with 255 so (byte) -1 is passed as 255.
 */
package app.net;

import app.util.StringFormatter2;

import kotlin.jvm.functions.Function1;

public final class ByteToHexFormatter implements Function1 {
   @Override
   public final Object invoke(Object value) {
      return StringFormatter2.format(1, "%02x", "format(...)", new Object[]{((Byte) value).byteValue() & 255});
   }
}
