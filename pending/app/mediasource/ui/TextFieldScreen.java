/*
 * Captures a title, a hint, an initial value, a maximum length and two callbacks. When invoked
 * with a Composer, it renders ServerComponents.InputDialog with them.
 */
package app.mediasource.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldScreen implements Function2 {
    public final Function0 onValueChange;
    public final String hint;
    public final String initialValue;
    public final Function1 onDone;
    public final String title;
    public final int maxLength;

    /**
     * onValueChange is a Function0 and onDone a Function1, so swapping them causes a compile
     * error. The three String parameters (title, hint, initialValue) can be swapped silently, so
     * their order must match InputDialog.
     */
    public TextFieldScreen(String title, String hint, String initialValue, int maxLength, Function0 onValueChange, Function1 onDone, int changed) {
        this.title = title;
        this.hint = hint;
        this.initialValue = initialValue;
        this.maxLength = maxLength;
        this.onValueChange = onValueChange;
        this.onDone = onDone;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) composer;
        ((Number) changed).intValue();
        // The flag value is fixed here and does not follow the changed argument of invoke.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(24577);
        ServerComponents.InputDialog(this.title, this.hint, this.initialValue, this.maxLength, this.onValueChange, this.onDone, composerImpl, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
