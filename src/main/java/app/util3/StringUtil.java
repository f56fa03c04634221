/*
 * Joins five strings in order; a null first argument throws, while later nulls append the text
 * null.
 */
package app.util3;

public abstract class StringUtil {
    public static String concat(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }
}
