/*
 * A no-argument callback whose kind chooses how the same two object fields are used. Kind 0 is a
 * click handler: when enabled it sets a MutableState to true, otherwise it runs a fallback
 * Function0. Any other kind returns a Boolean.
 */
package app.ui.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollPositionLambda implements Function0 {

    public final int kind;
    public final boolean enabled;
    /**
     * A Function0 for kind 0 and a LazyListState for other kinds; density likewise holds a
     * MutableState or a Density.
     */
    public final Object callback;
    public final Object density;

    public ScrollPositionLambda(int kind, Object callback, Object density, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
        this.callback = callback;
        this.density = density;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.enabled) {
                    ((MutableState) this.density).setValue(Boolean.TRUE);
                } else {
                    ((Function0) this.callback).invoke();
                }
                return Unit.INSTANCE;
            default:
                // True when the list is scrolled to (almost) the very top
                boolean atTop = this.enabled && ((LazyListState) this.callback).getFirstVisibleItemIndex() == 0 && ((LazyListState) this.callback).getFirstVisibleItemScrollOffset() <= ((Density) this.density).toPx_0680j_4(6);
                // At density 3, 6 dp is 18 px, so offset 18 at index 0 counts as the top and
                // offset 19 does not. When disabled, the result is always false.
                return atTop;
        }
    }
}
