package app.util;

/**
 * String helpers.
 */
public abstract class StringBuilderUtils {

    /**
     * Appends a value to a base string.
     */
    public static String appendLong(String base, long value) {
        // For example, ("id", 42L) gives "id42". A null base throws NullPointerException.
        return new StringBuilder(base).append(value).toString();
    }
}
