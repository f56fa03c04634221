/*
 * Puts str2 first, then str, so concat("b", "a") gives "ab".
 */
package util;

public abstract class Strings {
    public static String concat(Object str, String str2) {
        return new StringBuilder(str2).append(str).toString().toString();
    }
}
