/*
 * Joins three strings in order; a null first argument throws.
 */
package app.ui.gesture;

public abstract class StringConcat {
    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }
}
