/*
 * Nested-scroll hook that watches pre-scroll events and never consumes any of the scroll, since it
 * always returns 0.
 */
package app.mediaserver.ui;

import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import kotlin.jvm.functions.Function0;

/** Calls {@code onScrollDismiss} when a user scroll (source 1) moves vertically. */
public final class ScrollDismissConnection implements NestedScrollConnection {
    public ScrollDismissConnection(Function0 onScrollDismiss) {
        this.onScrollDismiss = onScrollDismiss;
    }

    public final Function0 onScrollDismiss;

    @Override
    public final long onPreScroll_OzD1aCk(int source, long available) {
        // The low 32 bits of available hold the y offset as float bits. Any nonzero y fires the
        // callback, so it can run many times in one gesture.
        if (source == 1
                && Float.intBitsToFloat((int) (available & 0xFFFFFFFFL)) != 0.0f) {
            onScrollDismiss.invoke();
        }
        return 0L;
    }

}
