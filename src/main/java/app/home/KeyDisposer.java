/*
 * Disposal handle for a selection effect: when Compose disposes it, the captured item key is
 * marked as not selected in the selection controller, so leaving composition clears that item's
 * selection.
 */
package app.home;

import androidx.compose.runtime.DisposableEffectResult;

public final class KeyDisposer implements DisposableEffectResult {
    public final SelectionController this$0;
    public final String $itemKey;

    public KeyDisposer(SelectionController selectionController, String itemKey) {
        this.this$0 = selectionController;
        this.$itemKey = itemKey;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        String key = this.$itemKey;
        this.this$0.setSelected(key, false);
    }
}
