/*
 * Appends time and unit to the caller's builder, then returns all of its text.
 */
package app.text2;

public abstract class TextAppender {
    public static String appendToBuilder(long time, String unit, StringBuilder builder) {
        builder.append(time);
        builder.append(unit);
        return builder.toString();
    }
}
