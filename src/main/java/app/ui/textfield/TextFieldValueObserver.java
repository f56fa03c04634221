/*
 * Change callback that casts its argument to TextFieldValue, otherwise ignores it and always
 * returns Unit; an argument of another type throws ClassCastException.
 */
package app.ui.textfield;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextFieldValueObserver implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        TextFieldValue it = (TextFieldValue) arg;
        return Unit.INSTANCE;
    }
}
