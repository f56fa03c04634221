/*
 * Calls the selection handler with a layout mode, but only when that mode is not already selected.
 */
package homesource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import feed.ItemSelectedHandler;

public final class ConditionalInvokeAction implements Function0 {
    public final boolean selected;
    public final ItemSelectedHandler onSelected;
    public final LayoutMode mode;

    public ConditionalInvokeAction(boolean selected, ItemSelectedHandler onSelected, LayoutMode mode) {
        this.selected = selected;
        this.onSelected = onSelected;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Tapping the mode that is already selected does nothing, so the handler never gets a
        // repeat selection from this action.
        if (!this.selected) {
            this.onSelected.invoke(this.mode);
        }
        return Unit.INSTANCE;
    }
}
