/*
 * Holds a text-field selection manager, a focus flag and change flags, and on each invoke passes
 * them with the Composer to CoreTextFieldKt.a, returning whatever that returns.
 */
package app.textfield.internal;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Re-invokes CoreTextFieldKt.a with the captured manager, focus state and flags. The second
 * argument only has to be a Number.
 */
public final class SelectionContentComposable implements Function2 {
    public final TextFieldSelectionManager manager;
    public final boolean isTextFieldFocused;
    public final int dirty;

    public SelectionContentComposable(TextFieldSelectionManager textFieldSelectionManager, boolean isTextFieldFocused, int dirty) {
        this.manager = textFieldSelectionManager;
        this.isTextFieldFocused = isTextFieldFocused;
        this.dirty = dirty;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The argument order here is flags, manager, composer, focus flag, which differs from the
        // field order, so keep it when editing.
        return CoreTextFieldKt.a(this.dirty, this.manager, composer, this.isTextFieldFocused);
    }
}
