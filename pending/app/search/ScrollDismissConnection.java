/*
 * Nested-scroll hook that calls the captured dismiss callback when a vertical scroll arrives from
 * source 1. It reports no consumption, so the scroll itself goes on to the child unchanged.
 */
package app.search;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import kotlin.jvm.functions.Function0;

public final class ScrollDismissConnection implements NestedScrollConnection {
    public final Function0 $onDismiss;

    public ScrollDismissConnection(Function0 function0) {
        this.$onDismiss = function0;
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final long onPreScroll_OzD1aCk(int source, long available) {
        // The low 32 bits of the packed offset hold the vertical delta
        if (source == 1 && Float.intBitsToFloat((int) (available & 0xffffffffL)) != 0.0F) {
            this.$onDismiss.invoke();
        }
        // Returning 0 packs a zero offset, which means nothing was consumed. The child still
        // receives the full available delta after the dismiss call.
        return 0L;
    }
}
