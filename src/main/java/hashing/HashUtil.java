/*
 * Adds result to the list's hash code and multiplies by outlineCount; int overflow wraps.
 */
package hashing;

import java.util.List;

public abstract class HashUtil {
    public static int combineHash(List resultFaces, int result, int outlineCount) {
        return (resultFaces.hashCode() + result) * outlineCount;
    }
}
