/*
 * Appends prefix, value1, sep, value2 and suffix into a StringBuilder; for example, ("(", 3, 4,
 * "/", ")") gives "(3/4)".
 */
package app.util4;

public abstract class LabelBuilder {

    public static StringBuilder buildLabel(String prefix, int value1, int value2, String sep, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value1);
        sb.append(sep);
        sb.append(value2);
        sb.append(suffix);
        return sb;
    }
}
