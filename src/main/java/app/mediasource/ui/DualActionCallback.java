/*
 * Holds a function and a value whose roles depend on kind. Kind 0 runs both as Function0
 * callbacks, function first. Any other kind calls function as a Function1 with value cast to
 * String.
 */
package app.mediasource.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DualActionCallback implements Function0 {
    public final Function function;
    public final int kind;
    public final Object value;

    public DualActionCallback(Function function, Object value, int kind) {
        this.kind = kind;
        this.function = function;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.function).invoke();
                ((Function0) this.value).invoke();
                return Unit.INSTANCE;
            default:
                ((Function1) this.function).invoke((String) this.value);
                return Unit.INSTANCE;
        }
    }
}
