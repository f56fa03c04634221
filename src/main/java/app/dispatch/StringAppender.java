/*
 * Appends the boolean as true or false, then the suffix, and returns the builder's whole text.
 */
package app.dispatch;

public abstract class StringAppender {
    public static String appendAndGet(StringBuilder builder, boolean value, String suffix) {
            builder.append(value);
            builder.append(suffix);
            return builder.toString();
    }
}
