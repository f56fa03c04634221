/*
 * Adds an int to an unsigned long's hash, then multiplies by k, with wrapping overflow.
 */
package app.ui.lambdas;

import kotlin.ULong;

public abstract class HashMixer {

    public static int hashCombine(long uLong, int someInt, int k) {
        int ulongHash = ULong.hashCode_impl(uLong);
        return (ulongHash + someInt) * k;
    }

}
