/*
 * Maps a focus direction to the FocusRequester that focus should move to. Direction code 6 goes to
 * leftRequester, code 5 goes to rightRequester only when wrap is true, and every other code
 * returns FocusRequester.Default, which leaves the choice to Compose's default focus order.
 */
package app.media3;

import app.compose.ValueBoxes;

import androidx.compose.ui.focus.FocusDirection;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function1;

public final class FocusRequesterSelector implements Function1 {
    public final FocusRequester leftRequester;
    public final boolean wrap;
    public final FocusRequester rightRequester;

    public FocusRequesterSelector(FocusRequester leftRequester, boolean wrap, FocusRequester rightRequester) {
        this.leftRequester = leftRequester;
        this.wrap = wrap;
        this.rightRequester = rightRequester;
    }

    @Override
    public final Object invoke(Object direction) {
        // The direction arrives boxed and is unboxed to an int before the switch.
        switch (ValueBoxes.unboxFocusDirection(direction)) {
            case 6:
                return this.leftRequester;
            case 5:
                if (this.wrap) {
                    return this.rightRequester;
                }
                // With wrap false, code 5 is handled like any unmatched direction.
                return FocusRequester.Companion.getDefault();
            default:
                return FocusRequester.Companion.getDefault();
        }
    }
}
