/*
 * Helpers that join strings and numbers.
 */
package app.util3;

public abstract class StringUtils {
    /**
     * The result order is the reverse of the parameters: concat(5, "Page ") gives "Page 5".
     */
    public static String concat(int second, String first) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Appends in argument order, so suffix comes first, and it changes the caller's builder.
     */
    public static String appendAll(StringBuilder builder, String suffix, String infix, String prefix) {
        builder.append(suffix);
        builder.append(infix);
        builder.append(prefix);
        return builder.toString();
    }
}
