/*
 * Negates an Integer and divides by 30, truncating toward zero: 45 gives -1 and -100 gives 3.
 */
package homesource;

import kotlin.jvm.functions.Function1;

public final class NegateScrollOffsetFunction implements Function1 {
    @Override
    public Object invoke(Object obj) {
        return Integer.valueOf((-((Integer) obj).intValue()) / 30);
    }
}
