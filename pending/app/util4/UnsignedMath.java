/*
 * Multiplies two longs as unsigned 64-bit values; the product wraps modulo 2^64.
 */
package app.util4;

import kotlin.ULong;

public abstract class UnsignedMath {

    public static long multiplyUnsigned(long x, long y) {
        return ULong.constructor_impl( ULong.constructor_impl(x) * y );
    }
}
