/*
 * Appends a number and a suffix to the caller's StringBuilder, changing it in place, and returns
 * its full text. With builder "id=", 42 and "ms" the result is "id=42ms".
 */
package app.text2;

public abstract class StringAppender {
    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntAndChar(StringBuilder builder, int value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }
}
