/*
 * Static string helpers: a hash mix whose int arithmetic wraps on overflow, and builders that
 * chain appends. buildLabel("(", 1, 2, ", ", ")") yields "(1, 2)", and a null string argument
 * appends "null".
 */
package app.text2;

public abstract class StringHelper {
    public static int combineStringHash(String value, int seed, int multiplier) {
        return (value.hashCode() + seed) * multiplier;
    }

    public static StringBuilder buildLabel(String prefix, int first, int second, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder concatStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
