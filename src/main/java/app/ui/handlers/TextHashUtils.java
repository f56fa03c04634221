/*
 * Holds two small string helpers: a seeded hash, where hashCode 5, seed 2 and factor 31 give 217,
 * and appending a number followed by a char.
 */
package app.ui.handlers;

public abstract class TextHashUtils {
    public static int hashText(String text, int seed, int factor) {
        return (text.hashCode() + seed) * factor;
    }

    public static String appendChar(StringBuilder builder, int number, char ch) {
        builder.append(number);
        builder.append(ch);
        return builder.toString();
    }
}
