/*
 * Mixes a long into a running hash as (hash(value) + initialHash) * prime.
 */
package foundation;

import kotlin.ULong;

public abstract class HashCombiner {

    public static int combineHash(long value, int initialHash, int prime) {
        return (ULong.hashCode_impl(value) + initialHash) * prime;
    }
}
