/*
 * Callback that stores each Selection it receives into the captured MutableState, so readers of
 * that state recompose; a null argument stores null.
 */
package app.data.detail;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionUpdater implements Function1 {
    public final MutableState selectionState;

    public SelectionUpdater(MutableState selectionState) {
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke(Object value) {
        Selection selection = (Selection) value;
        this.selectionState.setValue(selection);
        return Unit.INSTANCE;
    }
}
