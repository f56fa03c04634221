/*
 * Appends a number and then text to a builder, and returns the builder's whole contents.
 */
package app.ui.handlers;

public abstract class TextAppender {
    public static String joinValues(long number, String text, StringBuilder builder) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }
}
