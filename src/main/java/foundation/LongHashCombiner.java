/*
 * Mixes a long into a running hash as (Long.hashCode(value) + initialHash) * prime.
 */
package foundation;

public abstract class LongHashCombiner {

    public static int combineHash(long value, int initialHash, int prime) {
        return (Long.hashCode(value) + initialHash) * prime;
    }
}
