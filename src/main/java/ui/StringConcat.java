/*
 * Appends label and then text to the builder and returns its whole content, including anything it
 * held before.
 */
package ui;

public abstract class StringConcat {

    public static String concat(StringBuilder sb, String label, String text) {
        sb.append(label);
        sb.append(text);
        return sb.toString();
    }

}
