/*
 * Builds short strings by appending parts in order, e.g. buildLabel("Page ", 3, 10, " of ", "")
 * yields "Page 3 of 10".
 */
package app.util.strings;

public abstract class StringBuilders {
    public static StringBuilder buildLabel(String prefix, int number, int max, String middle, String suffix) {
        return new StringBuilder(prefix).append(number).append(middle).append(max).append(suffix);
    }

    public static StringBuilder concatPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
