/*
 * Zero-argument callback that calls copy on the captured SelectionManager, placing its selected
 * text on the clipboard, and returns Unit.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.SelectionManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionCopyFunction implements Function0 {
    public final SelectionManager selectionManager;

    public SelectionCopyFunction(SelectionManager selectionManager) {
        this.selectionManager = selectionManager;
    }

    @Override
    public final Object invoke() {
        this.selectionManager.copy$foundation_release();
        return Unit.INSTANCE;
    }
}
