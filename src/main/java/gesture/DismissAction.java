/*
 * Does nothing when invoked and returns Unit, so it can serve as an empty callback.
 */
package gesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
