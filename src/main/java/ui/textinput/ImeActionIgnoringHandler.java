/*
 * Callback that accepts any argument, including null, ignores it and only returns Unit.
 */
package ui.textinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImeActionIgnoringHandler implements Function1 {
    public ImeActionIgnoringHandler() {
    }

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }
}
