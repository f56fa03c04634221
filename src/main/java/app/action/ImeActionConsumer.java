/*
 * Casts its argument to ImeAction, so a non-null argument of any other type throws
 * ClassCastException. Otherwise it does nothing and returns Unit.
 */
package app.action;

import androidx.compose.ui.text.input.ImeAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImeActionConsumer implements Function1 {
    @Override
    public Object invoke(Object item) {
        ImeAction action = (ImeAction) item;
        return Unit.INSTANCE;
    }
}
