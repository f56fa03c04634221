/*
 * Binds a fixed String to a Function1 so it can serve where a no-argument action is expected. Each
 * invoke calls onClick with that same value and returns Unit.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickWithArgLambda implements Function0 {
    public final Function1 onClick;
    public final String value;

    public ClickWithArgLambda(String value, Function1 onClick) {
        this.onClick = onClick;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onClick.invoke(this.value);
        return Unit.INSTANCE;
    }
}
