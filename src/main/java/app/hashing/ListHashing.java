/*
 * Returns (list hash + seed) * multiplier; on overflow the int wraps around.
 */
package app.hashing;

import java.util.List;

public abstract class ListHashing {
    public static int combineHash(List list, int seed, int multiplier) {
        return (list.hashCode() + seed) * multiplier;
    }
}
