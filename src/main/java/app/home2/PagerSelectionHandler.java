/*
 * Filters selection changes by page: several handlers may share one MutableState, and each writes
 * to it only when its own index is the pager's current page.
 */
package app.home2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Stores the value in the state only while this page is the pager's current page. */
public final class PagerSelectionHandler implements Function1 {
    public final int index;

    public final PagerState pagerState;

    public final MutableState selectedState;

    public PagerSelectionHandler(int index, PagerState pagerState, MutableState selectedState) {
        this.index = index;
        this.pagerState = pagerState;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object selected) {
        ((Boolean)selected).booleanValue();
        if (this.index == this.pagerState.getCurrentPage()) {
            // Writes from other pages are dropped; for example, with the current page at 2, a
            // handler for index 3 leaves the state unchanged.
            this.selectedState.setValue((Boolean)selected);
        }
        return Unit.INSTANCE;
    }
}
