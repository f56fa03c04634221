/*
 * Static helpers that apply a Function1 to one character of a sequence, or join five strings into
 * a new StringBuilder.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

public abstract class StringUtils {
    /** 将字符映射为指定结果 */
    public static Object mapCharAt(CharSequence chars, int index, Function1 transform) {
        char charToTransform = chars.charAt(index);
        return transform.invoke(charToTransform);
    }

    /** 拼接五个字符串 */
    public static StringBuilder joinStrings(String str1, String str2, String str3, String str4, String str5) {
        // str1 cannot be null here, because the StringBuilder constructor rejects null, whereas
        // later null arguments append as the text null.
        StringBuilder sb = new StringBuilder(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        sb.append(str5);
        return sb;
    }
}
