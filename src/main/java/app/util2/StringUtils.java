/*
 * Two string helpers; appendWithFlag changes the caller's builder, e.g. "x=" with true and ";"
 * returns "x=true;".
 */
package app.util2;

public abstract class StringUtils {

    public static String concat(String left, String right) {
        return new StringBuilder(left).append(right).toString();
    }

    public static String appendWithFlag(StringBuilder builder, boolean flag, String suffix) {
        builder.append(flag);
        builder.append(suffix);
        return builder.toString();
    }
}
