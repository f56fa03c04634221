/*
 * Combines a long's hash with a seed and a multiplier, and appends a list and a suffix to a
 * builder, returning the builder's whole text.
 */
package app.data.model;

import java.util.List;

public abstract class HashAndAppendHelper {

    public static int hashCombine(long value, int seed, int multiplier) {
        return (Long.hashCode(value) + seed) * multiplier;
    }

    public static String appendListAndString(StringBuilder builder, List list, String str) {
        builder.append(list);
        builder.append(str);
        return builder.toString();
    }
}
