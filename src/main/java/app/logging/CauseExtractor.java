/*
 * Function1 that casts its argument to Throwable and returns that throwable's cause, which may be
 * null.
 */
package app.logging;

import kotlin.jvm.functions.Function1;

public final class CauseExtractor implements Function1 {
    @Override
    public final Object invoke(Object throwable) {
        return ((Throwable) throwable).getCause();
    }
}
