/*
 * Concatenates prefix, number and suffix; for example, (5, "Ep ", "!") gives "Ep 5!".
 */
package app.compat;

public abstract class StringBuilders {
    public static java.lang.StringBuilder concatWithInt(int number, String prefix, String suffix) {
        return new java.lang.StringBuilder(prefix).append(number).append(suffix);
    }
}
