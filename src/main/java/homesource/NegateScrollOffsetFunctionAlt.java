/*
 * Negates an Integer and divides by 30 with truncation toward zero: 29 gives 0 and -61 gives 2.
 */
package homesource;

import kotlin.jvm.functions.Function1;

public final class NegateScrollOffsetFunctionAlt implements Function1 {
    @Override
    public Object invoke(Object obj) {
        return Integer.valueOf((-((Integer) obj).intValue()) / 30);
    }
}
