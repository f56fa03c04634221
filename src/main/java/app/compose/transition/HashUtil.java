/*
 * Sums two hashes and scales the sum; int overflow wraps silently.
 */
package app.compose.transition;

public abstract class HashUtil {
    public static int combineHash(int hash1, int hash2, int multiplier) {
        return (hash1 + hash2) * multiplier;
    }
}
