/*
 * Joins a prefix, two ints and a separator: "v", 1, 2, "." gives "v1.2".
 */
package text.format;

public abstract class StringFormatter {
    public static String formatPair(String prefix, int first, int second, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }
}
