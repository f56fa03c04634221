/*
 * Zero-argument action that selects all text in the captured text field selection manager and
 * returns Unit, for use as a menu or toolbar callback.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.TextFieldSelectionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectAllAction implements Function0 {
    public final TextFieldSelectionManager selectionManager;

    public SelectAllAction(TextFieldSelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public final Object invoke() {
        this.selectionManager.selectAll$foundation_release();
        return Unit.INSTANCE;
    }
}
