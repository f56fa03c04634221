/*
 * Returns (Float.hashCode(value) + seed) * multiplier with int wraparound.
 */
package app.startup2;

public abstract class HashCombiner {
    public static int combineHash(final float value, final int seed, final int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }
}
