/*
 * Function1 that formats a Byte through StringFormatter2 with the zero-padded two-digit hex
 * pattern %02x.
 */
package app.data;

import app.util.StringFormatter2;

import kotlin.jvm.functions.Function1;

public final class ByteHexStringMapper implements Function1 {
   public ByteHexStringMapper() {
   }

   @Override
   public Object invoke(Object value) {
      Byte b = (Byte) value;
      // The result is discarded; the call makes a null input fail with NullPointerException.
      b.byteValue();
      Object[] args = new Object[]{b};
      return StringFormatter2.format(1, "%02x", "format(...)", args);
   }
}
