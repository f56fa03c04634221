/*
 * Abstract base, extended by SolidColor2, that holds zigzag decoders: inputs 0, 1, 2 and 3 decode
 * to 0, −1, 1 and −2.
 */
package app.home2;

public abstract class PaintStyle {
    public static int decodeZigZagInt(int value) {
        return (value >>> 1) ^ (-(value & 1));
    }

    public static long decodeZigZagLong(long value) {
        return (value >>> 1) ^ (-(value & 1));
    }
}
