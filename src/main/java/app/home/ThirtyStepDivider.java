/*
 * Divides an Integer by 30, truncating toward zero: 59 gives 1, and -59 gives -1.
 */
package app.home;

import kotlin.jvm.functions.Function1;

public final class ThirtyStepDivider implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return Integer.valueOf(((Integer) p0).intValue() / 30);
    }
}
