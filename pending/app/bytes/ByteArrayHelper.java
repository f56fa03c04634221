/*
 * Static helpers: one reads an element from a UByteArray-backed byte array, boxes it and passes it
 * to a callback; the other joins four strings in argument order.
 */
package app.bytes;

import app.compose.ValueBoxes;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.jvm.functions.Function1;

public abstract class ByteArrayHelper {
    /** Invokes the function with the boxed UByte at the given index. */
    public static Object invokeWithUByte(byte[] array, int index, Function1 block) {
        byte value = UByteArray.get_w2LRezQ(array, index);
        return block.invoke(ValueBoxes.boxUByte(value));
    }

    /**
     * Appends with no separators, so ("a", "=", "b", ";") gives "a=b;".
     */
    public static String concatFour(String left, String lLabel, String right, String rLabel) {
        return new StringBuilder(left).append(lLabel).append(right).append(rLabel).toString();
    }
}
