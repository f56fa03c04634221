/*
 * Halves a boxed Integer by integer division, so 7 gives 3 and -7 gives -3.
 */
package app.home2;

import kotlin.jvm.functions.Function1;

public final class HalfValueMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return (Integer)obj / 2;
    }
}
