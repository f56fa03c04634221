/*
 * Returns a followed by b. A null a throws NullPointerException, while a null b is appended as
 * "null".
 */
package app.view;

public abstract class StringConcat {
    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }
}
