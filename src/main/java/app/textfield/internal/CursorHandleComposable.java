/*
 * Composable restart lambda that draws the text field cursor handle for the captured selection
 * manager. Its changed flags do not come from any input.
 */
package app.textfield.internal;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CursorHandleComposable implements Function2 {
    public final TextFieldSelectionManager selectionManager;

    /**
     * The int argument is accepted but not stored.
     */
    public CursorHandleComposable(TextFieldSelectionManager textFieldSelectionManager, int i) {
        this.selectionManager = textFieldSelectionManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Always passes updateChangedFlags(1), so neither the constructor's int nor the invoked
        // int affects the flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        CoreTextFieldKt.TextFieldCursorHandle(this.selectionManager, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
