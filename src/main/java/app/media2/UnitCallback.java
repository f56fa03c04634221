package app.media2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Callback that does nothing and returns {@link Unit}. */
public final class UnitCallback implements Function0<Unit> {
    @Override
    public Unit invoke() {
        // Returns the shared Unit singleton and has no side effects.
        return Unit.INSTANCE;
    }
}
