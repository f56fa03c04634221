/*
 * Starts string builders. concatWithInt puts the prefix first, then the number, then the suffix:
 * 5, "a", "b" gives "a5b".
 */
package app.nullcheck;

public abstract class StringBuilders {
    public static StringBuilder concatWithInt(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }
}
