/*
 * Adds the seed to the string's hash, then multiplies: ("a", 1, 31) gives (97 + 1) * 31 = 3038,
 * and large results wrap on int overflow.
 */
package app.hash;

public abstract class StringHashUtils {

    public static int hashWithInts(String str, int seed, int multiplier) {
        return (str.hashCode() + seed) * multiplier;
    }
}
