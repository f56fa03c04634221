/*
 * Changes the caller's builder in place, then returns all of its content, not only the appended
 * part.
 */
package app.profile;

/**
 * Дописывает float и символ в StringBuilder и возвращает его строку.
 */
public abstract class TextBuilderUtil {
    public static String appendFloatAndChar(StringBuilder sb, float value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }
}
