/*
 * Zero-argument callback whose type picks the behavior and the cast of target. Type 0 forwards a
 * SelectionManager to SelectionManager.a, type 1 sets a Boolean MutableState to false and returns
 * Unit, and other types read a LazyListState.
 */
package app.data.detail;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectionFallbackGetter implements Function0 {
    public final int type;
    public final Object target;

    public SelectionFallbackGetter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return SelectionManager.a((SelectionManager) this.target);
            case 1:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                {
                    LazyListState lazyListState = (LazyListState) this.target;
                    // The first item's scroll offset is returned as a float only while index 0 is
                    // the first visible item; once the list has scrolled past it, the fixed
                    // constant is returned instead.
                    return lazyListState.getFirstVisibleItemIndex() == 0 ? (float) lazyListState.getFirstVisibleItemScrollOffset()
                            : 8.5070587E37F;
                }
        }
    }
}
