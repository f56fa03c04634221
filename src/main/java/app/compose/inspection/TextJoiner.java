/*
 * Builds a string that starts with str and ends with the string form of obj; a null obj appends
 * the text null.
 */
package app.compose.inspection;

public abstract class TextJoiner {
    public static String join(Object obj, String str) {
        StringBuilder builder = new StringBuilder(str);
        builder.append(obj);
        return builder.toString().toString();
    }
}
