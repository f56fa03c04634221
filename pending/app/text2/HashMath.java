/*
 * Static helpers for hash mixing and unsigned 64-bit multiplication; the int and long products
 * wrap on overflow rather than throwing.
 */
package app.text2;

import androidx.compose.ui.text.TextStyle;

import kotlin.ULong;

public abstract class HashMath {
    public static int computeStyleHash(int seed, int multiplier, TextStyle style) {
        return (style.hashCode() + seed) * multiplier;
    }

    public static long multiplyULong(long value, long factor) {
        return ULong.constructor_impl(ULong.constructor_impl(value) * factor);
    }
}
