/*
 * Forwards a selection flag into shared state, but only for the page this action was built for.
 */
package app.panorama;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagerPageSelectAction implements Function1 {
    public final int page;
    public final PagerState pagerState;
    public final MutableState selectedState;

    public PagerPageSelectAction(int page, PagerState pagerState, MutableState mutableState) {
        this.page = page;
        this.pagerState = pagerState;
        this.selectedState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        boolean selected = ((Boolean) value).booleanValue();
        int currentPage = this.pagerState.getCurrentPage();
        // Updates are dropped unless the bound page is the current page. With page 2 and current
        // page 3, the state keeps its old value; with both equal to 2, it takes the new flag.
        if (this.page == currentPage) {
            this.selectedState.setValue(Boolean.valueOf(selected));
        }
        return Unit.INSTANCE;
    }
}
