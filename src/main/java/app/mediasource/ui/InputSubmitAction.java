/*
 * Zero-argument action that reads the current string from the MutableState at the moment it runs
 * and hands it to onSubmit, so edits made after construction are included.
 */
package app.mediasource.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InputSubmitAction implements Function0 {
    public final Function1 onSubmit;
    public final MutableState state;

    public InputSubmitAction(Function1 onSubmit, MutableState state) {
        this.onSubmit = onSubmit;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.onSubmit.invoke((String) this.state.getValue());
        return Unit.INSTANCE;
    }
}
