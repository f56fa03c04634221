/*
 * Joins strings: one method returns three strings concatenated, the other appends two to a
 * caller's builder, changing it, and returns its full contents.
 */
package app.util2;

public abstract class TextConcat {
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
