/*
 * Joins three strings in order into one result, or starts a StringBuilder seeded with one string
 * for the caller to extend.
 */
package R;

public abstract class StringConcatHelper {

    public static String concat3(String str, String str2, String str3) {
        // new StringBuilder(String) throws NullPointerException for null, so str must be non-null.
        StringBuilder sb = new StringBuilder(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder startBuilder(String str) {
        StringBuilder sb = new StringBuilder();
        return sb.append(str);
    }
}
