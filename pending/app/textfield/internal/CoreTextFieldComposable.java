/*
 * Composable restart lambda that forwards its captured modifier, selection manager, content lambda
 * and changed flags, together with the composer it is invoked with, to a core text field helper.
 * It returns that helper's result. The incoming int argument is unboxed but unused.
 */
package app.textfield.internal;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class CoreTextFieldComposable implements Function2 {
    public final Modifier modifier;
    public final TextFieldSelectionManager manager;
    public final ComposableLambdaImpl content;
    public final int dirty;

    public CoreTextFieldComposable(Modifier modifier, TextFieldSelectionManager textFieldSelectionManager, ComposableLambdaImpl content, int dirty) {
        this.modifier = modifier;
        this.manager = textFieldSelectionManager;
        this.content = content;
        this.dirty = dirty;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored dirty value is passed as is, not ORed with 1 as the context menu lambda does
        // for its variant 0.
        return CoreTextFieldKt.d(this.dirty, this.manager, composer, this.content, this.modifier);
    }
}
