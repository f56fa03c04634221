/*
 * Static helpers that chain appends onto a StringBuilder; appendToBuilder changes the caller's
 * builder and returns its whole text, not only the appended part.
 */
package app.hash;

public abstract class StringBuilderUtils {

    public static String appendToBuilder(long langId, String suffix, StringBuilder builder) {
        return builder.append(langId).append(suffix).toString();
    }

    /**
     * For example, buildString("(", 3, 4, ",", ")") gives a builder holding "(3,4)".
     */
    public static StringBuilder buildString(String prefix, int value, int i, String separator, String suffix) {
        return new StringBuilder(prefix).append(value).append(separator).append(i).append(suffix);
    }

    public static StringBuilder concat(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }
}
